package com.braranor.browser.dataprovider.vpn;

import com.braranor.browser.dataprovider.config.model.VpnConfModel;
import com.braranor.browser.dataprovider.database.SearchEngine;

/**
 * <p>
 * 无痕模式程序引擎服务端配置
 * </p>
 */

public interface IVpnConfProvider {
    /**
     * 获取当前引擎相关信息
     */
    SearchEngine getCurrentSearchBean();

    /**
     * 设置服务端获取配置
     */
    void setVpnConfig(VpnConfModel model);

    /**
     * 获取无痕模式推荐引擎名称
     */
    String getVpnEngineName();

    /**
     * 获取无痕模式推荐引擎是否显示
     */
    boolean getVpnEngineShow();

    /**
     * 获取无痕模式推荐引擎域名
     */
    String getVpnEngineDomain();

    /**
     * 获取无痕模式推荐引擎搜索链接
     */
    String getVpnEngineUrl();

    /**
     * 获取无痕模式推荐引擎搜索建议链接
     */
    String getVpnEngineSuggestUrl();

    /**
     * 获取填入搜索词后的无痕模式推荐引擎搜索建议链接
     */
    String getVpnEngineSuggestUrl(String query);
    /**
     * 获取无痕模式推荐引擎favicon
     */
    String getVpnEngineFavicon();

    /**
     * 获取无痕模式推荐引擎编码
     */
    String getVpnEngineEncoding();

    /**
     * 获取运营商路径开关
     */
    boolean isOperatorPathToggle();

    /**
     * 获取当前无痕模式引擎开关
     */
    boolean getVpnEngineSwitchCurrent();

    /**
     * 获取服务端无痕模式引擎开关
     */
    boolean getVpnEngineSwitch();

    /**
     * 获取讲笑话开关
     */
    boolean isVpnTellJokeSwitch();

    /**
     * 获取讲笑话切换状态
     */
    boolean isVpnTellJokeToggle();

    /**
     * 设置无痕模式引擎名称
     */

    void setVpnEngineName(String name);

    /**
     * 设置无痕模式推荐引擎是否显示
     */

    void setVpnEngineShow(boolean switchEngine);

    /**
     * 设置无痕模式引擎域名
     */

    void setVpnEngineDomain(String switchEngine);

    /**
     * 设置无痕模式引擎搜索链接
     */

    void setVpnEngineUrl(String url);

    /**
     * 设置无痕模式引擎搜索建议链接
     */

    void setVpnEngineSuggestUrl(String suggest);

    /**
     * 设置无痕模式引擎Favicon
     */

    void setVpnEngineFavicon(String favicon);

    /**
     * 设置无痕模式引擎编码
     */

    void setVpnEngineEncoding(String encoding);

    /**
     * 设置运营商路径开关
     */

    void setOperatorPathToggle(boolean switchOperator);

    /**
     * 设置当前无痕模式引擎开关
     */
    void setVpnEngineSwitchCurrent(boolean switchEngine);

    /**
     * 设置服务端无痕模式引擎开关
     */
    void setVpnEngineSwitch(boolean switchEngine);

    /**
     * 设置讲笑话开关
     */
    void setVpnTellJokeSwitch(boolean switchEngine);

    /**
     * 设置讲笑话切换状态
     */
    void setVpnTellJokeToggle(boolean switchEngine);
}
