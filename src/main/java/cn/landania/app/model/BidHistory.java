/*
 * Stores a user's bid amount on an auction in a local SQLite table through xUtils DbUtils, and
 * reports whether any stored row matches an auction. updateBidHistory builds a new row from the
 * Auction's phase id, id and contype plus the given amount, then passes it to saveOrUpdate.
 * hasBidHistory runs a filtered findAll for that auction. Both open the database with
 * DbUtils.create(context) on every call, and both turn a DbException into an unchecked
 * RuntimeException.
 */
package cn.landania.app.model;

import android.content.Context;

import cn.landania.app.ui.utils.LogUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class BidHistory {

    /**
     * Primary-key column for the DbUtils table; updateBidHistory never sets it on the rows it
     * builds.
     */
    @Id
    private int id;
    private int phase_id;
    private int bId;
    private float addMoney;
    /**
     * Set to the wall-clock time in milliseconds when the object is built, so a saved row records
     * when updateBidHistory created it.
     */
    private long createTime = System.currentTimeMillis();
    private int contype;


    public BidHistory() {
    }

    /**
     * Returns true when the query finds at least one row; a null or empty result gives false.
     * Unlike updateBidHistory there is no null check, so auction must be non-null.
     */
    public static boolean hasBidHistory(Context context, Auction auction) {
        ArrayList<BidHistory> bidHistories = new ArrayList<>();
        try {
            List<BidHistory> bids = DbUtils.create(context).findAll(Selector.from(BidHistory.class).where("phase_id", "=", auction.getPhase_id()).where("", "=", auction.getId()));
            if (bids != null && bids.size() > 0) {
                return true;
            } else {
                return false;
            }

        } catch (DbException e) {
            // A database error reaches the caller as an unchecked exception, not as a false
            // result.
            throw new RuntimeException(e);
        }
    }

    /**
     * 更新获取到的用户对拍品的出价
     *
     * @param addMoney 出价
     */
    public static void updateBidHistory(Context context, Auction auction, float addMoney) {
        // A null auction saves nothing and returns silently.
        if (auction == null) {
            return;
        }
        try {
            LogUtils.e("TAG", "updateBidHistory");
            BidHistory bid = new BidHistory();
            bid.setPhase_id(auction.getPhase_id());
            bid.setbId(auction.getId());           //拍品id
            bid.setContype(auction.getContype());
            bid.setAddMoney(addMoney);
            DbUtils.create(context).saveOrUpdate(bid);
        } catch (DbException e) {
            LogUtils.e("TAG", "updateBidHistory" + e.toString());
            // The error is logged first and then rethrown as unchecked, so the caller still sees
            // the failure.
            throw new RuntimeException(e);
        }
    }

    public float getAddMoney() {
        return this.addMoney;
    }

    public int getContype() {
        return this.contype;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getId() {
        return this.id;
    }

    public int getPhase_id() {
        return this.phase_id;
    }

    public int getbId() {
        return this.bId;
    }

    public void setAddMoney(float addMoney) {
        this.addMoney = addMoney;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhase_id(int phase_id) {
        this.phase_id = phase_id;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("BidHistory{");
        sb.append("id=").append(this.id);
        sb.append(", phase_id=").append(this.phase_id);
        sb.append("").append(this.bId);
        sb.append(", addMoney=").append(this.addMoney);
        sb.append(", createTime=").append(this.createTime);
        sb.append(", contype=").append(this.contype);
        sb.append('}');
        return sb.toString();
    }
}
