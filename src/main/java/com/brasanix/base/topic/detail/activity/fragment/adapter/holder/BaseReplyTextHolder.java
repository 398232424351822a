package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

/**
 * 回帖组件Holder父类
 */
public class BaseReplyTextHolder extends BaseTextHolder {
}
