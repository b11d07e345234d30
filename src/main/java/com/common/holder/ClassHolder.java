package com.common.holder;

public class ClassHolder {

    public Class[] clzz = new Class[0];
}
