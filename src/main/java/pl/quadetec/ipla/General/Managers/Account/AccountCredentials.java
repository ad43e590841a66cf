/*
 * Serializable bundle of login, password and account type; isComplete is true only when all three
 * are non-null, and getStoredCredentials requires that before returning one.
 */
package pl.quadetec.ipla.General.Managers.Account;

import java.io.Serializable;

public class AccountCredentials implements Serializable {
    public String login;
    public String password;
    public ACCOUNT_TYPE accountType;

    public AccountCredentials(String login, String password, ACCOUNT_TYPE accountType){
        this.login = login;
        this.password = password;
        this.accountType = accountType;
    }

    public boolean isComplete(){
        return login != null && password != null && accountType != null;
    }

    @Override
    public String toString(){
        return "Login: " + login + ", password: " + password + ", account type: " + accountType;
    }
}
