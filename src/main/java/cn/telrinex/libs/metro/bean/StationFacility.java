/*
 * Groups the data shown for a single station into one Serializable object: its basic info, a list
 * of facilities, its exits and a plan value. The field names use underscores (station_info,
 * sbw_exit), and these names matter wherever the object is filled from or written to JSON by field
 * or accessor name. StationInfo and exitInfo are inner, non-static classes, so each instance is
 * tied to an enclosing StationFacility; outside code must create them through one, for example
 * facility.new StationInfo().
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.main.model.Remark;

import java.io.Serializable;
import java.util.List;

public class StationFacility implements Serializable {
    private StationInfo station_info;//车站信息
    /**
     * Any of these members may be null until set; a caller that loops over facility or sbw_exit
     * must check for null first.
     */
    private List<FacilityInfo> facility;//车站便携设施列表

    private List<exitInfo> sbw_exit;//车站出口
    /**
     * Held as a plain String; this class does not interpret its contents.
     */
    private String plan;//车站平面图

    public StationInfo getStation_info() {
        return station_info;
    }

    public void setStation_info(StationInfo station_info) {
        this.station_info = station_info;
    }

    public List<FacilityInfo> getFacility() {
        return facility;
    }

    public void setFacility(List<FacilityInfo> facility) {
        this.facility = facility;
    }

    public List<exitInfo> getSbw_exit() {
        return sbw_exit;
    }

    public void setSbw_exit(List<exitInfo> sbw_exit) {
        this.sbw_exit = sbw_exit;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * As an inner class, each StationInfo keeps a hidden reference to the StationFacility that
     * created it, and Java serialization writes that outer object along with it.
     */
    public class StationInfo implements Serializable{
        private int id;//车站ID
        private String code;//车站标识
        private double xzhanbd;//车站横坐标（原点在左上角）
        private double yzhanbd;//车站纵坐标（原点在左上角）
        /**
         * remark and remark_new are stored side by side; nothing here keeps the two consistent, so
         * each must be set on its own.
         */
        private String remark;//换乘
        private List<Remark> remark_new;//车站换乘
        public List<Remark> getRemark_new() {
            return remark_new;
        }
        public void setRemark_new(List<Remark> remark_new) {
            this.remark_new = remark_new;
        }
        public String getCode() {
            return code;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public double getXzhanbd() {
            return xzhanbd;
        }
        public void setXzhanbd(double xzhanbd) {
            this.xzhanbd = xzhanbd;
        }
        public double getYzhanbd() {
            return yzhanbd;
        }
        public void setYzhanbd(double yzhanbd) {
            this.yzhanbd = yzhanbd;
        }
        public String getRemark() {
            return remark;
        }
        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * The lower-case type name is kept as it stands and has the same inner-class tie as
     * StationInfo. bjd and bwd are boxed Double values, so they can be null, and unboxing a null
     * into a double throws NullPointerException.
     */
    public class exitInfo implements Serializable{
        private Double bjd;
        private Double bwd;
        private String exitname;///< 出口名
        private String addr;
        private String elevator_type;

        public Double getBjd() {
            return bjd;
        }
        public void setBjd(Double bjd) {
            this.bjd = bjd;
        }
        public Double getBwd() {
            return bwd;
        }
        public void setBwd(Double bwd) {
            this.bwd = bwd;
        }
        public String getAddr() {
            return addr;
        }
        public void setAddr(String addr) {
            this.addr = addr;
        }
        public String getElevator_type() {
            return elevator_type;
        }
        public void setElevator_type(String elevator_type) {
            this.elevator_type = elevator_type;
        }
        public String getExitname() {
            return exitname;
        }
        public void setExitname(String exitname) {
            this.exitname = exitname;
        }
    }
}
