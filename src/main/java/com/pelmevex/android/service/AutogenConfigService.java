/*
 * Declares the configuration calls that AutogenConfigServiceImpl implements: parsed module and
 * board models, the raw JSON text for each, and a module model built without any network request.
 */
package com.pelmevex.android.service;

import com.pelmevex.android.base.model.AutogenBoardModel;
import com.pelmevex.android.base.model.AutogenConfigModel;

/**
 * 如果获取初始化值配置  
 * 都应该只走该模块接口类
 */
public interface AutogenConfigService {
	public AutogenConfigModel getConfigModel();
	public AutogenBoardModel getBoardModel();
	public String getModuleModelByNet();
	public String getBoardModelByNet();
	public AutogenConfigModel getLocalConfigModel();
}
