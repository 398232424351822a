package com.pelmevex.android.service;

/**
 * The app config service under the name the personal centre uses; it is AutogenConfigService.
 */
public interface ConfigService extends AutogenConfigService {
}
