// Stand-in for the Trustlook cloud-scan SDK: com.trustlook.sdk.data.AppInfo.
// One app to scan and, once scanned, its verdict: score 0-10 (8 and up malicious, 6-7 risky),
// virus name and summary lines, as the stand-in's threat list gives them.
package com.trustlook.sdk.data;

public class AppInfo {
    private final String packageName;
    private final String sha256;
    private final boolean systemApp;
    private int score;
    private String virusName = "";
    private String[] summary = new String[0];

    public AppInfo(String packageName, String sha256, boolean systemApp) {
        this.packageName = packageName;
        this.sha256 = sha256;
        this.systemApp = systemApp;
    }

    public String getPackageName() {
        return packageName;
    }

    /** SHA-256 of the APK in lower-case hex; empty when the APK could not be read. */
    public String getSha256() {
        return sha256;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public int getScore() {
        return score;
    }

    public String[] getSummary() {
        return summary;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVerdict(int score, String virusName, String[] summary) {
        this.score = score;
        this.virusName = virusName;
        this.summary = summary;
    }
}
