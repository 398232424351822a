package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

/**
 * 主题组件Holder父类
 */
public class BaseTopicTextHolder extends BaseTextHolder {
}
