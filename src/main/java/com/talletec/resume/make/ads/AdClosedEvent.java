package com.talletec.resume.make.ads;

/**
 * 广告关闭事件（EventBus 事件）
 */
public class AdClosedEvent {
}
