/*
 * Holds a real-name identification request: an id, an auth type, a real name, an identity card
 * number and an upfiles string. The auth type starts as auth_realname, and the name and card
 * fields start as empty strings rather than null. upfiles starts null and id starts at 0.
 */
package cn.landania.app.bean;

public class IdentificBean {

    private int id;
    /**
     * Unless setAuth_type is called, this default is the value any reader gets.
     */
    private String auth_type="auth_realname";
    /**
     * The empty defaults mean getRealname and getIdentity_card return non-null values until a
     * setter is given null.
     */
    private String realname="";
    private String identity_card="";
    private String upfiles;

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUpfiles() {
        return upfiles;
    }

    public void setUpfiles(String upfiles) {
        this.upfiles = upfiles;
    }

    @Override
    public String toString() {
        return "IdentificBean{" +
                "id=" + id +
                ", auth_type='" + auth_type + '\'' +
                ", realname='" + realname + '\'' +
                ", identity_card='" + identity_card + '\'' +
                ", upfiles='" + upfiles + '\'' +
                '}';
    }
}
