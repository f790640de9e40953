/*
 * Carries one parsed response: up to two entity lists, a message block, an Integer-keyed map and
 * several single beans, plus the strings eid, experimentBucket and trigger. Every member is a
 * plain getter or setter pair. The code that fills the object decides which slots hold data, so
 * readers must know which slot to check. The lists and msgInfo start non-null; the single beans,
 * the map and the strings start null.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import com.letv.letvshop.bean.entity.MovieInfoBean;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.RecommendProductInfoBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseList extends EABaseEntity {
    /**
     * Because of the wildcard value type, readers get values only as Object and must cast them;
     * the map is null until setListMap is called.
     */
    private Map<Integer, ?> listMap;
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so getEntityList is non-null unless a caller sets null. The
	 * wildcard lets the setter take a List of any EABaseEntity subtype, but code holding the
	 * getter's result can add nothing except null.
	 */
	private List<? extends EABaseEntity> entityList = new ArrayList<EABaseEntity>();
	private List<? extends EABaseEntity> entityList2 = new ArrayList<EABaseEntity>();
	/**
	 * Created up front, so getMsgInfo returns an object even when no message was set.
	 */
	private MessageInfo msgInfo = new MessageInfo();
	private MovieInfoBean dataInfo = null;
	private ProductDetailBase productDetailBase = null;
	private EABaseEntity data;
	private RecommendProductInfoBase recommendProductInfoBase = null;

    private String eid;
    private String experimentBucket;
    private String trigger;
	/**
	 * Returns the stored list itself, and the setter stores the caller's reference as given, so
	 * later changes through either side show in this object.
	 */
	public List<? extends EABaseEntity> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<? extends EABaseEntity> entityList) {
		this.entityList = entityList;
	}

	public MessageInfo getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(MessageInfo msgInfo) {
		this.msgInfo = msgInfo;
	}

	/**
	 * @return the entityList2
	 */
	public List<? extends EABaseEntity> getEntityList2() {
		return entityList2;
	}

	/**
	 * @param entityList2 the entityList2 to set
	 */
	public void setEntityList2(List<? extends EABaseEntity> entityList2) {
		this.entityList2 = entityList2;
	}

	/**
	 * 电影评论接口数据保持
	 * 
	 * 
	 * */
	public MovieInfoBean getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(MovieInfoBean dataInfo) {
		this.dataInfo = dataInfo;
	}

	public ProductDetailBase getProductDetailBase() {
		return productDetailBase;
	}

	public void setProductDetailBase(ProductDetailBase productDetailBase) {
		this.productDetailBase = productDetailBase;
	}

	public EABaseEntity getData() {
		return data;
	}

	public void setData(EABaseEntity data) {
		this.data = data;
	}

    public Map<Integer, ?> getListMap() {
        return listMap;
    }

    public void setListMap(Map<Integer, ?> listMap) {
        this.listMap = listMap;
    }

	/**
	 * @return the recommendProductInfoBase
	 */
	public RecommendProductInfoBase getRecommendProductInfoBase() {
		return recommendProductInfoBase;
	}

	/**
	 * @param recommendProductInfoBase the recommendProductInfoBase to set
	 */
	public void setRecommendProductInfoBase(RecommendProductInfoBase recommendProductInfoBase) {
		this.recommendProductInfoBase = recommendProductInfoBase;
	}

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getExperimentBucket() {
        return experimentBucket;
    }

    public void setExperimentBucket(String experimentBucket) {
        this.experimentBucket = experimentBucket;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }
}
