package com.calmeto.network.environment;

/**
 * Supplies the request base URL for the formal and the test environment.
 */
public interface IEnvironment {

    /**
     * 正式环境
     * @return 请求的url
     */
    String getFormal();

    /**
     * 测试环境
     * @return 请求的url
     */
    String getTest();
}
