/*
 * Converts a byte count given as decimal text to megabytes by dropping its last five digits and
 * dividing by ten, so "12345678" becomes "12.3M". Input of five or fewer characters throws.
 */
package com.huawei.movieenglishcorner.utils;

public class UnitUtil {
    //文件大小转换，所传文件大小单位为byte（字节数）
    public static String getFileSizeForM(String totalSize) {

        //去掉末尾5位数字
        String substringForM = totalSize.substring(0,totalSize.length()-5);
        //将截取的字符串转换成float类型
        float sizeLong = Float.valueOf(substringForM);
        //再除以10，即共除以10的6次方得到M
        float length = sizeLong / 10 ;
       String length2 = String.valueOf(length);
        //返回结果
        return  length2+"M";
    }
}
