/*
 * Mutable static values shared across screens: a record key, a remember-me flag, a toolbar title,
 * a notification count and a caller marker, plus integer codes for KYC and booking steps.
 */
package com.sollario.royalclub.config;

public class AppConstants {


    public static String USER_RECORD_KEY;

    public static boolean isCHECKED_REMEMBER_ME = false;

    public static String Tool_Bar_Title;
    public static int NewNotification_Count =0;
    public static String Called_From;


    //KYC
    public static int PROCEED_KYC = 102;
    public static int  FINISH_KYC = 105;
    public static int  UPDATE_BOOKING = 101;

    public static int  FIRST_PERSON_KYC = 103;
    public static int  SECOND_PERSON_KYC = 104;
}
