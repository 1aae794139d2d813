/*
 * A greenDAO entity stored in USER_DATA through UserDataDao, with id as the primary key. The
 * six-argument constructor takes the columns in the order UserDataDao.readEntity reads them. The
 * no-argument constructor leaves id and every string null and sex 0, which counts as not set.
 */
package com.ixvovex.model.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 用户信息 (table USER_DATA). The id is the phone number the user registered with.
 */
@Entity
public class UserData {

    /**
     * A null id lets SQLite assign the key on insert; a registered user's id is set before
     * storing.
     */
    @Id
    private Long id;

    /**
     * Stored as given; LoginActivity compares it to the typed text with plain string equality.
     */
    private String password;

    private String userName;

    private String portrait;

    /**
     * 1 男, 2 女, 0 not set.
     */
    private int sex;

    private String signature;

    /**
     * Argument order must stay in step with UserDataDao.readEntity.
     */
    public UserData(Long id, String password, String userName, String portrait,
                    int sex, String signature) {
        this.id = id;
        this.password = password;
        this.userName = userName;
        this.portrait = portrait;
        this.sex = sex;
        this.signature = signature;
    }

    public UserData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
