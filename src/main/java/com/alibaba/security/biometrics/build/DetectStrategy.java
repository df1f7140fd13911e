/*
 * Implementations map an int to a list of detection types, such as FixedActionProvider.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;

import java.util.List;

/**
 * 动作验证策略
 * 提供动作验证项列表
 */
public interface DetectStrategy {

    List<DetectType> getDetectTypes(int number);
}
