/*
 * Holds one interactive question parsed from a JSON object, with its options as
 * InteractiveContentEntity items that may each carry a ProductVoEntity. The outer constructor
 * reads the scalar fields with optString and walks the interactiveContent array. It hands each
 * object element to the option constructor, which builds a product when a productVo object is
 * present. Equality cascades the same way: a question compares its state and its option list, each
 * option compares its five strings and its product, and each product compares all twelve of its
 * strings. Every value is kept as a string; getIsShelfOn is the only boolean view.
 */
package com.lecloud.interact.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 互动题目
 *
 */
public class InteractiveInfosEntity implements Serializable {

	private String interactiveId;
	private String freeCount;
	private String feeCount;
	private String feeTotal;
	private String freeTotal;
	private String interactiveName;
	private String interactiveSubtitle;

	private String interactiveType;


	private String interactiveState;

	/**
	 * Starts as an empty list, so a question built by the no-argument constructor, or from JSON
	 * without an interactiveContent array, has zero options rather than null.
	 * setInteractiveContent can still replace it with any list, including null.
	 */
	private List<InteractiveContentEntity> interactiveContent = new ArrayList<InteractiveContentEntity>();
	
	
	private String renderData;
	private String interactivePic;
	private String markTotalScore;
	private String markTotalUser;
	private String markAverageScore;
	/**
	 * Not read by the JSON constructor; it stays null until setUpdateTime is called.
	 */
	private String updateTime;

	/**
	 * Equality looks only at interactiveState and the option list, ignoring id, name, counts,
	 * scores and the rest, so two questions differing only in interactiveName are equal. The
	 * argument is cast without a type check and its state is dereferenced, so it must be a
	 * non-null InteractiveInfosEntity with a non-null interactiveState. A null state on this
	 * object just makes the result false.
	 */
	@Override
	public boolean equals(Object o) {
		InteractiveInfosEntity entity = (InteractiveInfosEntity) o;
		boolean equal = false;
		if (entity.getInteractiveState().equals(interactiveState)) {
			// Options are compared by position. Lists of different lengths are unequal.
			if (entity.getInteractiveContent().size() != interactiveContent.size()) {
				return equal;
			}
			for (int i = 0; i < interactiveContent.size(); i++) {
				// Options match when the fields read from their JSON match, productVo's included.
				if (!interactiveContent.get(i).equals(entity.getInteractiveContent().get(i))) {
					return equal;
				}
			}
			// Reached only when the states match, the sizes match and every option matched at its
			// position.
			equal = true;
		}
		return equal;
	}

	/**
	 * Leaves every string null and the option list empty; fields are then filled through the
	 * setters.
	 */
	public InteractiveInfosEntity() {
	}

	/**
	 * A null object leaves the instance as the no-argument constructor would. optString returns a
	 * non-null string even for a missing key, so every field set here is non-null. A question
	 * built this way can therefore be the argument of equals without a null state.
	 */
	public InteractiveInfosEntity(JSONObject interactive) {
		if (interactive != null) {

			interactiveId = interactive.optString("interactiveId");
			freeCount = interactive.optString("freeCount");
			feeCount = interactive.optString("feeCount");
			feeTotal = interactive.optString("feeTotal");
			freeTotal =interactive.optString("freeTotal");
			interactiveName = interactive.optString("interactiveName");
			interactiveState =interactive.optString("interactiveState");

			interactiveSubtitle =interactive.optString("interactiveSubtitle");
			interactiveType = interactive.optString("interactiveType");
			renderData = interactive.optString("renderData");
			interactivePic = interactive.optString("interactivePic");
			markTotalScore = interactive.optString("markTotalScore");
			markTotalUser = interactive.optString("markTotalUser");
			markAverageScore = interactive.optString("markAverageScore");

			JSONArray interactiveContentArray = interactive.optJSONArray("interactiveContent");
			if (interactiveContentArray != null) {
				// Elements that are not JSON objects are skipped rather than failing. For example,
				// an array of an object, the number 5 and another object yields two options, so
				// positions in the list can differ from positions in the array.
				for (int i = 0; i < interactiveContentArray.length(); i++) {
					JSONObject interactiveContentObj = interactiveContentArray.optJSONObject(i);
					if (interactiveContentObj != null) {
						InteractiveContentEntity entity = new InteractiveContentEntity(interactiveContentObj);
						interactiveContent.add(entity);
					}
				}
			}
		}
	}


	public String getFreeCount() {
		return freeCount;
	}

	public String getFeeCount() {
		return feeCount;
	}

	public String getFeeTotal() {
		return feeTotal;
	}

	public String getFreeTotal() {
		return freeTotal;
	}

	public String getInteractiveName() {
		return interactiveName;
	}

	public String getInteractiveState() {
		return interactiveState;
	}

	public String getInteractiveType() {
		return interactiveType;
	}

	public String getInteractiveSubtitle() {
		return interactiveSubtitle;
	}

	public List<InteractiveContentEntity> getInteractiveContent() {
		return interactiveContent;
	}

	public String getRenderData() {
		return renderData;
	}

	public String getInteractiveId() {
		return interactiveId;
	}

	public String getInteractivePic() {
		return interactivePic;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getMarkTotalScore() {
		return markTotalScore;
	}

	public String getMarkTotalUser() {
		return markTotalUser;
	}

	public String getMarkAverageScore() {
		return markAverageScore;
	}

	public void setFreeCount(String freeCount) {
		this.freeCount = freeCount;
	}

	public void setFeeCount(String feeCount) {
		this.feeCount = feeCount;
	}

	public void setFeeTotal(String feeTotal) {
		this.feeTotal = feeTotal;
	}

	public void setFreeTotal(String freeTotal) {
		this.freeTotal = freeTotal;
	}

	public void setInteractiveName(String interactiveName) {
		this.interactiveName = interactiveName;
	}

	public void setInteractiveState(String interactiveState) {
		this.interactiveState = interactiveState;
	}

	public void setInteractiveType(String interactiveType) {
		this.interactiveType = interactiveType;
	}

	public void setInteractiveSubtitle(String interactiveSubtitle) {
		this.interactiveSubtitle = interactiveSubtitle;
	}

	public void setInteractiveContent(List<InteractiveContentEntity> interactiveContent) {
		this.interactiveContent = interactiveContent;
	}

	public void setRenderData(String renderData) {
		this.renderData = renderData;
	}

	public void setInteractiveId(String interactiveId) {
		this.interactiveId = interactiveId;
	}

	public void setInteractivePic(String interactivePic) {
		this.interactivePic = interactivePic;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setMarkTotalScore(String markTotalScore) {
		this.markTotalScore = markTotalScore;
	}

	public void setMarkTotalUser(String markTotalUser) {
		this.markTotalUser = markTotalUser;
	}

	public void setMarkAverageScore(String markAverageScore) {
		this.markAverageScore = markAverageScore;
	}

	/**
	 * One answer option of a question, with an optional product attached.
	 */
	public static class InteractiveContentEntity implements Serializable {

		private String optionsName;
		private String optionsIcon;
		private String optionsValue;
		private String optionsPrice;
		private String optionsId;
		private ProductVoEntity productVo;


		/**
		 * productVo stays null when the key is absent or not an object. It also stays null when
		 * building the product throws, because the exception is printed and swallowed, which keeps
		 * the option's string fields.
		 */
		public InteractiveContentEntity(JSONObject interactiveContentObj) {
			if (interactiveContentObj != null) {
				optionsName = interactiveContentObj.optString("optionsName");
				optionsIcon = interactiveContentObj.optString("optionsIcon");
				optionsValue = interactiveContentObj.optString("optionsValue");
				optionsPrice = interactiveContentObj.optString("optionsPrice");
				optionsId = interactiveContentObj.optString("optionsId");
				try {
					if (interactiveContentObj.optJSONObject("productVo") != null){
						productVo = new ProductVoEntity(interactiveContentObj.optJSONObject("productVo"));
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}


		/**
		 * TextUtils.equals treats two nulls as equal, and productVo is compared by value. So two
		 * options that both lack a product can match, while one with a product and one without
		 * never do. Any argument that is not an option, including null, gives false.
		 */
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof InteractiveContentEntity)) {
				return false;
			}
			InteractiveContentEntity other = (InteractiveContentEntity) o;
			return TextUtils.equals(optionsName, other.optionsName) && TextUtils.equals(optionsIcon, other.optionsIcon)
					&& TextUtils.equals(optionsValue, other.optionsValue) && TextUtils.equals(optionsPrice, other.optionsPrice)
					&& TextUtils.equals(optionsId, other.optionsId)
					&& (productVo == null ? other.productVo == null : productVo.equals(other.productVo));
		}

		public String getOptionsName() {
			return optionsName;
		}

		public String getOptionsIcon() {
			return optionsIcon;
		}

		public String getOptionsValue() {
			return optionsValue;
		}

		public String getOptionsPrice() {
			return optionsPrice;
		}

		public String getOptionsId() {
			return optionsId;
		}


		public void setOptionsName(String optionsName) {
			this.optionsName = optionsName;
		}

		public void setOptionsIcon(String optionsIcon) {
			this.optionsIcon = optionsIcon;
		}

		public void setOptionsValue(String optionsValue) {
			this.optionsValue = optionsValue;
		}

		public void setOptionsPrice(String optionsPrice) {
			this.optionsPrice = optionsPrice;
		}

		public void setOptionsId(String optionsId) {
			this.optionsId = optionsId;
		}

		public ProductVoEntity getProductVo() {
			return productVo;
		}

		public void setProductVo(ProductVoEntity productVo) {
			this.productVo = productVo;
		}

		/**
		 * Product details attached to an option, stored as the raw strings of its productVo
		 * object.
		 */
		public static class ProductVoEntity implements Serializable {



			private String htmlUrl;
			private String img;
			private String isShelfOn;
			private String pid;
			private String pids;
			private String price;
			private String finalPrice;
			private String productType;
			private String skuNo;
			private String spuNo;

			public String getSuitBuyType() {
				return suitBuyType;
			}

			public void setSuitBuyType(String suitBuyType) {
				this.suitBuyType = suitBuyType;
			}

			private String suitBuyType;
			private String suiteNo;

			/**
			 * Receives the productVo object taken from an option and reads each of the twelve keys
			 * with optString; a null object leaves every field null.
			 */
			public ProductVoEntity(JSONObject interactiveContentObj) {
				if (interactiveContentObj != null) {
					htmlUrl = interactiveContentObj.optString("htmlUrl");
					img = interactiveContentObj.optString("img");
					isShelfOn = interactiveContentObj.optString("isShelfOn");
					pid = interactiveContentObj.optString("pid");
					pids = interactiveContentObj.optString("pids");
					price = interactiveContentObj.optString("price");
					finalPrice = interactiveContentObj.optString("finalPrice");
					productType = interactiveContentObj.optString("productType");
					skuNo = interactiveContentObj.optString("skuNo");
					spuNo = interactiveContentObj.optString("spuNo");
					suitBuyType = interactiveContentObj.optString("suitBuyType");
					suiteNo = interactiveContentObj.optString("suiteNo");
				}

			}

			/**
			 * Compares all twelve string fields with null-safe TextUtils.equals; any other type,
			 * or null, gives false.
			 */
			@Override
			public boolean equals(Object o) {
				if (!(o instanceof ProductVoEntity)) {
					return false;
				}
				ProductVoEntity other = (ProductVoEntity) o;
				return TextUtils.equals(htmlUrl, other.htmlUrl) && TextUtils.equals(img, other.img)
						&& TextUtils.equals(isShelfOn, other.isShelfOn) && TextUtils.equals(pid, other.pid)
						&& TextUtils.equals(pids, other.pids) && TextUtils.equals(price, other.price)
						&& TextUtils.equals(finalPrice, other.finalPrice) && TextUtils.equals(productType, other.productType)
						&& TextUtils.equals(skuNo, other.skuNo) && TextUtils.equals(spuNo, other.spuNo)
						&& TextUtils.equals(suitBuyType, other.suitBuyType) && TextUtils.equals(suiteNo, other.suiteNo);
			}

			public String getHtmlUrl() {
				return htmlUrl;
			}

			public String getImg() {
				return img;
			}

			/**
			 * Only the exact string "1" counts as on shelf: "1" gives true, while "0", "true", "
			 * 1" or a null field give false.
			 */
			public boolean getIsShelfOn() {
				if (isShelfOn != null && isShelfOn.equals("1")) {
					return true;
				} else {
					return false;
				}
			}


			public String getPid() {
				return pid;
			}

			public String getPids() {
				return pids;
			}

			public String getPrice() {
				return price;
			}

			public String getProductType() {
				return productType;
			}

			public String getSkuNo() {
				return skuNo;
			}

			public String getSpuNo() {
				return spuNo;
			}

			public String getSuiteNo() {
				return suiteNo;
			}

			public void setHtmlUrl(String htmlUrl) {
				this.htmlUrl = htmlUrl;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public void setIsShelfOn(String isShelfOn) {
				this.isShelfOn = isShelfOn;
			}

			public void setPid(String pid) {
				this.pid = pid;
			}

			public void setPids(String pids) {
				this.pids = pids;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public void setProductType(String productType) {
				this.productType = productType;
			}

			public void setSkuNo(String skuNo) {
				this.skuNo = skuNo;
			}

			public void setSpuNo(String spuNo) {
				this.spuNo = spuNo;
			}

			public void setSuiteNo(String suiteNo) {
				this.suiteNo = suiteNo;
			}

			public String getFinalPrice() {
				return finalPrice;
			}

			public void setFinalPrice(String finalPrice) {
				this.finalPrice = finalPrice;
			}
		}

	}
}
