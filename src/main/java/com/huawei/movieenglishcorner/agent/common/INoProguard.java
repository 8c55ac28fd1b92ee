package com.huawei.movieenglishcorner.agent.common;

/**
 * Unnecessary to obfuscate this class.
 *
 */
public interface INoProguard {
}
