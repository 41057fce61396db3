package com.renlara.sdk.voice.interfaces;

public interface ILogin {
    void login(String userId, String userName, String userToken);

    void logout();
}
