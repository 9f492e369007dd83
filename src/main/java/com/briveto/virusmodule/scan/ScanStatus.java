/*
 * Turns an integer status code into a set of drawable, color and string resource ids plus a
 * display score for the scan screen. create picks the green, yellow or red resource set by code
 * and fills a new object through chained setters, each returning this. Any other code yields an
 * object whose resource ids and score stay 0 and whose details stay null.
 */
package com.briveto.virusmodule.scan;

import com.briveto.virusmodule.R;

public class ScanStatus {

    /**
     * Interface fields are implicitly public static final, so create reads these ids without an
     * instance.
     */
    public interface StatusResources{
        // Green scan status
        int greenWave1 = R.mipmap.green_wave1;
        int greenWave2 = R.mipmap.green_wave2;
        int greenWave3 = R.mipmap.green_wave3;
        int greenMainRing = R.mipmap.green_main_ring;
        int greenButton = R.drawable.select_cell_green_buttom;

        // Yellow scan status
        int yellowWave1 = R.mipmap.yellow_wave1;
        int yellowWave2 = R.mipmap.yellow_wave2;
        int yellowWave3 = R.mipmap.yellow_wave3;
        int yellowMainRing = R.mipmap.yellow_main_ring;
        int yellowButton = R.drawable.select_cell_yellow_buttom;

        // Red scan status
        int redWave1 = R.mipmap.red_wave1;
        int redWave2 = R.mipmap.red_wave2;
        int redWave3 = R.mipmap.red_wave3;
        int redMainRing = R.mipmap.red_main_ring;
        int redButton = R.drawable.select_cell_red_buttom;

        // Safety color
        int safeColor = R.color.safe_color;
        int riskColor = R.color.risk_color;
        int dangerColor = R.color.danger_color;

        int safeText = R.string.in_safe;
        int riskyText = R.string.in_risky;
        int dangerText = R.string.in_danger;
    }

    private int wave1Res;
    private int wave2Res;
    private int wave3Res;
    private int buttonRes;
    private int score;
    private int mainRingRes;
    private int colorRes;
    private int titleRes;
    private String details;
    /**
     * Score last shown for the safe status
     */
    public static int safeScore = 0;


    /**
     * Math.random() is in [0, 1), so (int) (Math.random() * 10) gives 0 to 9 and (int)
     * (Math.random() * 20) gives 0 to 19.
     */
    public static ScanStatus create(int status, String details) {
        switch (status) {
            case 0:
                // The safe score is drawn once: while safeScore is below 80, a new value in 80..89
                // is picked and stored, and later calls reuse it. Example: a first draw of 0.42
                // gives 80 + 4 = 84, and every later code 0 call returns 84 while the static keeps
                // its value.
                int score = safeScore;
                if (score < 80) {
                    score = 80 + (int) (Math.random() * 10);
                    safeScore = score;
                }
                return new ScanStatus().setWave1Res(StatusResources.greenWave1).setWave2Res(StatusResources.greenWave2).setScore(score)
                        .setWave3Res(StatusResources.greenWave3).setMainRingRes(StatusResources.greenMainRing).setButtonRes(StatusResources.greenButton)
                        .setColorRes(StatusResources.safeColor).setTitleRes(StatusResources.safeText).setDetails(details);
            case 1:
                // The risky score is drawn again on every call, in the range 60..69.
                return new ScanStatus().setWave1Res(StatusResources.yellowWave1).setWave2Res(StatusResources.yellowWave2)
                        .setScore(60 + (int) (Math.random() * 10)).setWave3Res(StatusResources.yellowWave3)
                        .setMainRingRes(StatusResources.yellowMainRing).setButtonRes(StatusResources.yellowButton)
                        .setColorRes(StatusResources.riskColor).setTitleRes(StatusResources.riskyText).setDetails(details);
            case 2:
                // The danger score is drawn again on every call, in the range 40..59.
                return new ScanStatus().setWave1Res(StatusResources.redWave1).setWave2Res(StatusResources.redWave2).
                        setScore(40 + (int) (Math.random() * 20)).setWave3Res(StatusResources.redWave3)
                        .setMainRingRes(StatusResources.redMainRing).setButtonRes(StatusResources.redButton)
                        .setColorRes(StatusResources.dangerColor).setTitleRes(StatusResources.dangerText).setDetails(details);
            default:
                // Unknown codes keep field defaults: resource ids and score 0, details null.
                return new ScanStatus();
        }
    }

    public int getWave1Res() {
        return wave1Res;
    }

    public ScanStatus setWave1Res(int wave1Res) {
        this.wave1Res = wave1Res;
        return this;
    }

    public int getWave2Res() {
        return wave2Res;
    }

    public ScanStatus setWave2Res(int wave2Res) {
        this.wave2Res = wave2Res;
        return this;
    }

    public int getScore() {
        return score;
    }

    public ScanStatus setScore(int score) {
        this.score = score;
        return this;
    }

    public int getWave3Res() {
        return wave3Res;
    }

    public ScanStatus setWave3Res(int wave3Res) {
        this.wave3Res = wave3Res;
        return this;
    }

    public ScanStatus setButtonRes(int buttonRes) {
        this.buttonRes = buttonRes;
        return this;
    }

    public int getButtonRes() {
        return buttonRes;
    }

    public int getMainRingRes() {
        return mainRingRes;
    }

    public ScanStatus setMainRingRes(int mainRingRes) {
        this.mainRingRes = mainRingRes;
        return this;
    }

    public ScanStatus setColorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ScanStatus setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public ScanStatus setDetails(String details) {
        this.details = details;
        return this;
    }

}
