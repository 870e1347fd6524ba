/*
 * Picks one of six bucket indices, 0 to 5, at random, with each bucket's chance set by its static
 * weight; the weights are shared by all instances and sum to 1.0.
 */
package com.kernal.smartvisionocr;

public class RandomBucketPicker {

    public static double firstWeight = 0.5, secondWeight = 0.2;
    public static double thirdWeight = 0.15, fourthWeight = 0.06;
    public static double fifthWeight = 0.04, sixthWeight = 0.05;


    public RandomBucketPicker() {

    }


    public int pickBucket(){

        int bucketId = -1 ;
        double x =  Math.random(); //random value between 0 and 1

        //first weight
        if(x >= 0 && x <= firstWeight){
            bucketId = 0;
        }
        else if(x >= firstWeight / 100.0  && x <= firstWeight +secondWeight  ) {//second weight
            bucketId = 1;
        }
        else if(x >= firstWeight + secondWeight  && x <=  firstWeight +secondWeight+ thirdWeight ) { // third weight
            bucketId = 2;
        }
        else if(x >= firstWeight +secondWeight +thirdWeight  && x <= firstWeight +secondWeight + thirdWeight + fourthWeight ) { // fourth weight
                bucketId = 3;
        }
        else if (x >=  firstWeight +secondWeight +thirdWeight+ fourthWeight  && x <= firstWeight +secondWeight + thirdWeight + fourthWeight + fifthWeight){
            bucketId = 4;
        }
        else if (x >=  firstWeight +secondWeight +thirdWeight+ fourthWeight + fifthWeight && x <= firstWeight +secondWeight + thirdWeight + fourthWeight + fifthWeight + sixthWeight){
            bucketId = 5;
        }
        // -1 means no range matched, which happens when x exceeds the summed weights, for example
        // if the weights are changed to total less than 1.
        return bucketId;
    }


}
