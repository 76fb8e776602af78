package com.dradatia.bean;

/**
 * desc:注册、重置密码的结果
 */
public class RegisterBean {
}
