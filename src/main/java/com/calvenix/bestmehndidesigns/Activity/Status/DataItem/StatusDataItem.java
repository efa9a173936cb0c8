/*
 * Response model for a page of status images, with categories, status, message, pagination limit,
 * total count and a list of Festival items. The GIF viewer treats a status of "Success" as usable
 * and appends statusimages to its list. It divides count by 10 to get the page total, and builds
 * each download URL from BASE_URL plus the item's imgavatar.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.DataItem;

import java.util.List;

public class StatusDataItem {
	private List<Category> categorylist;

	private int paginationlimit;

	private int count;

	private String status;

	private String msg;

	/**
	 * Items of the current page. The viewer appends them with addAll, so a null here is thrown and
	 * caught there, and nothing is appended.
	 */
	private List<Festival> statusimages;

	public List<Category> getCategorylist() {
		return categorylist;
	}

	public int getPaginationlimit() {
		return paginationlimit;
	}

	public int getCount() {
		return count;
	}

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<Festival> getStatusimages() {
		return statusimages;
	}



	public static class Category {
		private String id;

		private String category;

		public String getId() {
			return id;
		}

		public String getCategory() {
			return category;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setCategory(String category) {
			this.category = category;
		}
	}

	/**
	 * One image entry. The viewer passes its id to utility.countAction, and imgavatar is a path
	 * appended to utility.BASE_URL.
	 */
	public static class Festival {
		private String id;

		private String imgavatar;

		/**
		 * Kept as a String, not a number, so any arithmetic on it needs parsing first.
		 */
		private String views;

		public String getId() {
			return id;
		}

		public String getImgavatar() {
			return imgavatar;
		}

		public String getViews() {
			return views;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImgavatar(String imgavatar) {
			this.imgavatar = imgavatar;
		}

		public void setViews(String views) {
			this.views = views;
		}
	}
}
