/*
 * Counting helpers for bets: ordered and unordered selection counts, and an explicit list of every
 * sub-element subset of 1..size.
 */
package com.cyderia.android.trend.common;

import java.util.ArrayList;
import java.util.List;

public class Maths {

    /**
     * 排列
     */
    public static long permutations(int n, int k) {
        // Multiplies n-k+1 through n, and k=0 gives 1. When k exceeds n the range crosses 0, so
        // permutations(3,5) multiplies -1 through 3 and returns 0.
        long sum = 1;
        for (int i=n-k+1;i<=n;++i) {
            sum *= i;
        }
        return sum;
    }

    public static int combinations(int n, int k)
    {
        // Divides n!/(n-k)! by k!, so combinations(7,5) is 2520/120 = 21.
        long divisor = 1;
        for (int i=1;i<=k;++i) {
            divisor *= i;
        }
        return (int)(permutations(n, k)/divisor);
    }

    /**
     * 组合列表
     */
    public static List<List<Integer>> listCombinations(int size, int sub)
    {
        // With sub equal to size the result is the single full set, and a sub of 0 yields one
        // empty list.
        if (sub > size)
            sub = size;

        int array[] = new int [size];
        for (int i = 0; i < size; i++) {
            array[i] = i+1;
        }
        // A 0/1 mask over the values, starting with the last sub positions set. It is stepped like
        // a binary counter.
        int binaryArray[] =  new int [array.length];
        for(int i = 0; i < array.length; i++){
            binaryArray[i]= (i < array.length-sub ? 0 : 1);
        }

        List<List<Integer>> result = new ArrayList<List<Integer>>();

        do{
            int countOne = 0,countOneRight = 0;
            for(int j = 0; j < binaryArray.length; j++){
                if(binaryArray[j]==1){
                    countOne++;
                    if(j<sub)
                        countOneRight++;
                }
            }

            if(countOne == sub){
                List<Integer> temp = new ArrayList<Integer>();
                for(int j = 0; j < array.length; j++) {
                    if(binaryArray[j] == 1){
                        temp.add(array[j]);
                    }
                }
                // Prepending reverses the counter order, so size 3 and sub 2 yield [1,2], [1,3],
                // [2,3].
                result.add(0, temp);
            }

            // Stops once the first sub positions all hold ones, which is the largest mask with sub
            // ones.
            if(countOneRight == sub){
                break;
            }

            // Adds one with carries moving leftward. Masks with the wrong number of ones are
            // skipped by the countOne check.
            binaryArray[binaryArray.length-1]++;
            for(int i = binaryArray.length - 1; i>0 ;i--){
                if(binaryArray[i] == 2){
                    binaryArray[i] = 0;
                    binaryArray[i-1]++;
                } else
                    break;
            }
        }while(true);
        return result;
    }



}
