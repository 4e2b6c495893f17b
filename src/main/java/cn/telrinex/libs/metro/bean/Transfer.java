/*
 * Describes one candidate route between two stations: totals for time, price and station count,
 * the ordered segments in transferPartList and the change points in transferDataList.
 * getStationList and getViaStationList flatten those two lists into station names. Both methods
 * dereference transferDataList and transferPartList directly, so each list must be set, even if
 * empty, before either method is called. repeated and filtered are flags that start as false, and
 * nothing in this class changes them.
 */
package cn.telrinex.libs.metro.bean;

import java.util.ArrayList;
import java.util.List;

public class Transfer {
    private String startName;//起点站名
    private String endName;//终点站名
    private int totalTime;//耗时
    private int totalTimeTemp;//缓存椎枝法时使用
    private float price;//费用
    private int totalStation;//站数
    private List<TransferPart> transferPartList;//路段信息
    private int transferTimes;//换乘次数
    /**
     * Stored as given; nothing here ties its length to transferTimes.
     */
    private int[] transferTimeArray;//换成站点花去的时间数组
    private List<TransferData> transferDataList;//换乘信息
    /**
     * These are boxed Booleans, so passing null to a setter makes the getter return null, and
     * unboxing that in a condition throws NullPointerException.
     */
    private Boolean repeated = false;
    private Boolean filtered = false;

    public Boolean getRepeated() {
        return repeated;
    }

    public void setRepeated(Boolean repeated) {
        this.repeated = repeated;
    }

    public Boolean getFiltered() {
        return filtered;
    }

    public void setFiltered(Boolean filtered) {
        this.filtered = filtered;
    }

    public Transfer() {

    }

    public List<TransferPart> getTransferPartList() {
        return transferPartList;
    }

    public void setTransferPartList(List<TransferPart> transferPartList) {
        this.transferPartList = transferPartList;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getTotalStation() {
        return totalStation;
    }

    public void setTotalStation(int totalStation) {
        this.totalStation = totalStation;
    }

    public int getTransferTimes() {
        return transferTimes;
    }

    public void setTransferTimes(int transferTimes) {
        this.transferTimes = transferTimes;
    }

    public int[] getTransferTimeArray() {
        return transferTimeArray;
    }

    public void setTransferTimeArray(int[] transferTimeArray) {
        this.transferTimeArray = transferTimeArray;
    }

    public List<TransferData> getTransferDataList() {
        return transferDataList;
    }

    public void setTransferDataList(List<TransferData> transferDataList) {
        this.transferDataList = transferDataList;
    }

    public int getTotalTimeTemp() {
        return totalTimeTemp;
    }

    public void setTotalTimeTemp(int totalTimeTemp) {
        this.totalTimeTemp = totalTimeTemp;
    }

    /**
     * Starts with every transfer station name. For each segment it then adds the segment's start
     * and end names if they are not already present, followed by each via-station name; each via
     * item is cast to LineStation. The start and end checks sit inside the via loop, so a segment
     * with no via stations adds neither its start nor its end. Example: transfers [C], segments
     * A→C via [X] and C→E via [Y], start A, end E. The list builds up as [C,A,X,E,Y], and removing
     * A and E leaves [C,X,Y].
     */
    public List<String> getStationList(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < transferDataList.size(); i++){
            list.add(transferDataList.get(i).getTransferStation().getcName());
        }

        for (int i = 0; i < transferPartList.size(); i++){
            for (int j = 0; j < transferPartList.get(i).getViaStationList().size(); j++){
                if (!list.contains(transferPartList.get(i).getStartStation().getStation().getcName())){
                    list.add(transferPartList.get(i).getStartStation().getStation().getcName());
                }
                if (!list.contains(transferPartList.get(i).getEndStation().getStation().getcName())){
                    list.add(transferPartList.get(i).getEndStation().getStation().getcName());
                }
                list.add(((LineStation) transferPartList.get(i).getViaStationList().get(j)).getStation().getcName());
            }
        }

        // List.remove(Object) removes only the first occurrence of each name, and it does nothing
        // if the name is absent.
        list.remove(getStartName());
        list.remove(getEndName());
        return list;
    }

    /**
     * Collects the transfer names first, then each segment's via names in order. Duplicates are
     * kept, segment endpoints are not added, and start and end are not removed. With the example
     * above it returns [C,X,Y].
     */
    public List<String> getViaStationList(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < transferDataList.size(); i++){
            list.add(transferDataList.get(i).getTransferStation().getcName());
        }

        for (int i = 0; i < transferPartList.size(); i++){
            for (int j = 0; j < transferPartList.get(i).getViaStationList().size(); j++){
                list.add(((LineStation) transferPartList.get(i).getViaStationList().get(j)).getStation().getcName());
            }
        }
        return list;
    }

    private boolean hasRepeatStation(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < transferDataList.size(); i++){
            list.add(transferDataList.get(i).getTransferStation().getcName());
        }

        for (int i = 0; i < transferPartList.size(); i++){
            for (int j = 0; j < transferPartList.get(i).getViaStationList().size(); j++){
                list.add(((LineStation) transferPartList.get(i).getViaStationList().get(j)).getStation().getcName());
            }
        }
        return false;
    }
}
