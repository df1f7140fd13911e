/*
 * Picks items at random in proportion to their weights by storing each item under the running
 * total of weights, so each one owns a slice of the range from zero to total.
 */
package com.cyderia.android.home.utils;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * 加权随机
 */
public class RandomCollection<E> {
    private final NavigableMap<Double, E> map = new TreeMap<Double,E>();
    private final Random random;
    private double total = 0;

    public RandomCollection(Random r){
        random = r;
    }

    public RandomCollection(){
        this(new Random());
    }

    public void add(double weight, E result){
        // Weights of zero or less are ignored because they would leave total unchanged and
        // overwrite the previous key; weights 2 then 3 give keys 2.0 and 5.0.
        if (weight <= 0) {
            return;
        }
        total += weight;
        map.put(total, result);
    }

    public E next(){
        // nextDouble lies in [0,1), so with keys 2.0 and 5.0 the value falls in [0,5);
        // ceilingEntry maps 1.3 to the first item and 3.7 to the second, giving odds 2/5 and 3/5.
        // At least one add must come before next.
        double value = random.nextDouble() * total;
        return map.ceilingEntry(value).getValue();
    }
}
