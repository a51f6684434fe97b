/*
 * Describes one entry of a form: field holds a key, the four constants being known keys, while
 * name, optList, minNum, imgPart, value and time hold what the entry shows and collects. The
 * two-argument constructor builds a category entry in one step; the empty one leaves everything
 * unset for setters or a mapper.
 */
package cn.landania.app.bean;

import cn.landania.app.model.TagPic;

import java.util.List;

public class ClientForm {
    /**
     * Only DEFINEID is used inside this class, by the two-argument constructor.
     */
    public final static String SOURCENOTE = "sourceNote";
    public final static String DEFINEID = "defineId";
    public final static String MAKEDATE = "makeDate";
    public final static String UPFILES = "upfiles";

    int id;
    String field;
    String name;
    List<String> optList;
    int minNum;
    List<TagPic> imgPart;
    String value;
    long time;

    public ClientForm() {
    }

    /**
     * The name argument goes into value, not name; name is fixed to the label 选择品类 (choose
     * category). For example new ClientForm("X", 4) gives field DEFINEID, name 选择品类, value "X" and
     * id 4, with optList and imgPart null and minNum and time 0.
     */
    public ClientForm(String name, int id) {
        this.field = DEFINEID;
        this.name = "选择品类";
        this.id = id;
        this.value = name;
    }

    public String getField() {
        return field;
    }

    public int getId() {
        return id;
    }

    public List<TagPic> getImgPart() {
        return imgPart;
    }

    public int getMinNum() {
        return minNum;
    }

    public String getName() {
        return name;
    }

    public List<String> getOptList() {
        return optList;
    }

    public long getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgPart(List<TagPic> imgPart) {
        this.imgPart = imgPart;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptList(List<String> optList) {
        this.optList = optList;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ClientForm{" +
                "field='" + field + '\'' +
                ", name='" + name + '\'' +
                ", optList=" + optList +
                ", minNum=" + minNum +
                ", imgPart=" + imgPart +
                ", value='" + value + '\'' +
                ", time=" + time +
                ", id=" + id +
                '}';
    }
}
