package com.alsalor.lemon.plugins.analysis.aliyun;

import java.util.Map;

public class AliyunAnalysis {

    public void userLogin(String userID) {
    }

    public void userRegister(String userID) {
    }

    public void page(String page, String refer, int duration, Map<String, String> properties) {
    }
}
