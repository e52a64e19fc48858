/*
 * Holds the totals returned by a statistics query: counts of new users, users, downloads,
 * successes and failures, plus success and failure amounts. The three-argument constructor fills
 * only the first three counts. The success and failure fields stay 0 until their setters run.
 */
package brameza.core.domain;

/**
 * 统计返回
 *
 */
public class HistroyTotal {
    
    public HistroyTotal(){
        
    }
    
    /**
     * Maps newUser to newAddUser and downloadtime to downLoadTime; the parameter names differ from
     * the fields in spelling and case.
     */
    public HistroyTotal(int newUser, int userCount, int downloadtime){
        this.newAddUser = newUser;
        this.userCount = userCount;
        this.downLoadTime = downloadtime;
    }
    
    private int newAddUser;
    private int userCount;
    private int downLoadTime;
    private int succeedCount;
    private int failCount;
    /**
     * Amounts are double while counts are int. Nothing links a count to its amount, so setting
     * succeedCount leaves succeedAmount unchanged.
     */
    private double succeedAmount;
    private double failAmount;
    
    public int getDownLoadTime() {
        return downLoadTime;
    }
    public double getFailAmount() {
        return failAmount;
    }
    public int getFailCount() {
        return failCount;
    }
    public int getNewAddUser() {
        return newAddUser;
    }
    public double getSucceedAmount() {
        return succeedAmount;
    }
    public int getSucceedCount() {
        return succeedCount;
    }
    public int getUserCount() {
        return userCount;
    }
    public void setDownLoadTime(int downLoadTime) {
        this.downLoadTime = downLoadTime;
    }
    public void setFailAmount(double failAmount) {
        this.failAmount = failAmount;
    }
    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }
    public void setNewAddUser(int newAddUser) {
        this.newAddUser = newAddUser;
    }
    public void setSucceedAmount(double succeedAmount) {
        this.succeedAmount = succeedAmount;
    }
    public void setSucceedCount(int succeedCount) {
        this.succeedCount = succeedCount;
    }
    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
    
    
}
