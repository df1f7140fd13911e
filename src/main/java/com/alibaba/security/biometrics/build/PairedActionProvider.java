/*
 * Builds the list two actions at a time: each round draws one face action and one head action,
 * shuffles the pair, and flips it when it would repeat the last action.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Random actions, no action twice in a row: a blink or an open mouth paired with a head turn.
 */
public class PairedActionProvider implements DetectStrategy {
    private static final DetectType[] FACE_ACTIONS = {DetectType.BLINK, DetectType.MOUTH};
    private static final DetectType[] HEAD_ACTIONS = {DetectType.POS_YAW, DetectType.POS_PITCH};

    private final SecureRandom random = new SecureRandom();

    @Override
    public List<DetectType> getDetectTypes(int number) {
        List<DetectType> types = new ArrayList<DetectType>();
        while (types.size() < number) {
            List<DetectType> pair = new ArrayList<DetectType>();
            pair.add(FACE_ACTIONS[random.nextInt(FACE_ACTIONS.length)]);
            pair.add(HEAD_ACTIONS[random.nextInt(HEAD_ACTIONS.length)]);
            Collections.shuffle(pair, random);
            // The two members come from separate arrays, so only the pair's first can match the
            // previous tail; for example, tail MOUTH and pair [MOUTH, POS_YAW] becomes [POS_YAW,
            // MOUTH].
            if (!types.isEmpty() && types.get(types.size() - 1) == pair.get(0)) {
                Collections.reverse(pair);
            }
            types.addAll(pair);
        }
        // Rounds add two, so an odd count overshoots by one and is cut here, for example 3 gives 4
        // then 3; a negative count throws.
        return types.subList(0, number);
    }
}
