/*
 * Response model for a quotes list: a category list, a status string and message, a pagination
 * limit, a total count, and a list of text quotes. The outer class has getters only, so its fields
 * are set only from outside these methods.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.DataItem;

import java.util.List;

public class QuotesDataItem {
	/**
	 * Category entries are the only part of this model with setters, so code can build or change
	 * them directly.
	 */
	private List<Category> categorylist;

	private String status;

	private String msg;

	private int paginationlimit;

	private int count;

	private List<TextStatus> statustext;

	public List<Category> getCategorylist() {
		return categorylist;
	}

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public int getPaginationlimit() {
		return paginationlimit;
	}

	public int getCount() {
		return count;
	}

	public List<TextStatus> getStatustext() {
		return statustext;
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
	 * A non-static inner class, so each instance is tied to an enclosing QuotesDataItem instance.
	 * It exposes only an id and the quote text.
	 */
	public class TextStatus {
		private String id;

		private String textquote;

		public String getId() {
			return id;
		}

		public String getTextquote() {
			return textquote;
		}
	}


}
