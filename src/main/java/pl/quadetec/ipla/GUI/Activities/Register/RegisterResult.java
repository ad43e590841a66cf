/*
 * Serializable set of flags recording which registration steps succeeded. All of them start false,
 * and the one-argument constructor can mark a PLUS registration.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import java.io.Serializable;

public class RegisterResult implements Serializable {

    public boolean registered = false;
    public boolean loggedIn = false;
    public boolean plusConfirmed = false;
    public boolean isPlusRegistration = false;

    public RegisterResult(){
        this.isPlusRegistration = false;
    }

    public RegisterResult(boolean isPlusRegistration){
        this.isPlusRegistration = isPlusRegistration;
    }
}
