package cn.landania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Block of pictures shown in a grid of colNum columns.
 */
public class ImgList implements Serializable {

    private int colNum;
    /**
     * ImgBean must be Serializable too for an ImgList to serialize.
     */
    private List<ImgBean> list;

    public int getColNum() {
        return colNum;
    }

    public void setColNum(int colNum) {
        this.colNum = colNum;
    }

    public List<ImgBean> getList() {
        return list;
    }

    public void setList(List<ImgBean> list) {
        this.list = list;
    }

}
