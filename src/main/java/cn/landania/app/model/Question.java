/*
 * Serializable record for a question and its replies. replyList holds further Question objects, so
 * a thread forms a tree of the same type. Each node carries uid, id, cid, conUid, content, an add
 * time, a reply count and a Relation for user data. replyNum is stored apart from replyList, and
 * nothing here keeps the two in step.
 */
package cn.landania.app.model;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    int uid;
    int id;
    int cid;
    long addTime;
    /**
     * Serializing a Question also serializes this Relation, so Relation must be Serializable for
     * that to succeed.
     */
    Relation userData;
    /**
     * Each reply is itself a Question and can hold its own replyList, so serialization and
     * toString walk the whole subtree.
     */
    List<Question> replyList;
    String content;
    /**
     * A separate counter; setReplyList does not update it.
     */
    int replyNum;
    int conUid;

    public long getAddTime() {
        return this.addTime;
    }

    public int getCid() {
        return this.cid;
    }

    public int getConUid() {
        return this.conUid;
    }

    public String getContent() {
        return this.content;
    }

    public int getId() {
        return this.id;
    }

    public List<Question> getReplyList() {
        return this.replyList;
    }

    public int getReplyNum() {
        return this.replyNum;
    }

    public int getUid() {
        return this.uid;
    }

    public Relation getUserData() {
        return this.userData;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setConUid(int conUid) {
        this.conUid = conUid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReplyList(List<Question> replyList) {
        this.replyList = replyList;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserData(Relation userData) {
        this.userData = userData;
    }

    @Override
    public String toString() {
        // Appending replyList calls toString on every reply in turn, so output grows with the
        // whole tree, and a list that contains an ancestor would recurse without end.
        StringBuffer sb = new StringBuffer();
        sb.append("Question{");
        sb.append("id=").append(this.id);
        sb.append(", uid=").append(this.uid);
        sb.append("").append(this.cid);
        sb.append("").append(this.conUid);
        sb.append(", content='").append(this.content);
        sb.append('\'');
        sb.append(", addTime=").append(this.addTime);
        sb.append(", replyNum=").append(this.replyNum);
        sb.append(", userData=").append(this.userData);
        sb.append(", replyList=").append(this.replyList);
        sb.append('}');
        return sb.toString();
    }
}
