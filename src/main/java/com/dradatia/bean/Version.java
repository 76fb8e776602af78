package com.dradatia.bean;

/**
 * desc:App 版本
 */
public class Version {
}
