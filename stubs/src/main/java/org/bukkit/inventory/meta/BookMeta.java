package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stands in for Bukkit's BookMeta: a written book's author, title and pages. */
public class BookMeta extends ItemMeta {
	private String author;
	private String title;
	private List<String> pages = List.of();

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void addPage(String... pages) {
		// a new list, so that no clone shares a list that changes
		List<String> all = new ArrayList<>(this.pages);
		all.addAll(Arrays.asList(pages));
		this.pages = all;
	}

	@Override
	public String toString() {
		return super.toString() + " by " + author + " titled " + title + " " + pages;
	}
}
