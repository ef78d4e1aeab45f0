package com.elvitro.userlibrary;

/**
 * Told of the user's account changes; login's type says which way was used.
 */
public interface OnUserCall {
    void login(String type);

    void logOut(boolean isManual);

    void signOut();

    void saveDataSuccess();
}
