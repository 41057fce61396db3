package com.renlara.gson;

public final class R {
    private R() {
    }
}
