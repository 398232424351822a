/*
 * Declares a single call, register, whose result comes back as a String.
 */
package com.pelmevex.android.service;

public interface RegisterService {
    /**
     * 应用注册信息-同步
     * 
     * @return
     */
    public String register();
}
