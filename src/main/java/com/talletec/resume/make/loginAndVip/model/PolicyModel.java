package com.talletec.resume.make.loginAndVip.model;

/**
 * Reply of api/getPolicy: {code, obj: {privContent}}.
 */
public class PolicyModel {
    public int code;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
