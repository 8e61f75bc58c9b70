/*
 * Comparator that orders IconInfo objects by the length of their URI string, so an ascending sort
 * puts the shortest URI first.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.util.Comparator;

public class ComparatorIcon implements Comparator {//取图片最短自定义比较器

	@Override
	public int compare(Object object1, Object object2) {//实现接口中的方法
		// Only object1 is type-checked: the cast of object2 throws ClassCastException unless it is
		// also an IconInfo, and a null URI throws NullPointerException.
		if (object1 instanceof IconInfo) {

			IconInfo s1 = (IconInfo) object1;
			IconInfo s2 = (IconInfo) object2;
			// Example: URI lengths 12 and 10 give 1, lengths 10 and 12 give -1, and equal lengths
			// give 0, whatever the characters are.
			if (s1.getUri().length() > s2.getUri().length()) {
				return 1;
			}
			else if (s1.getUri().length() < s2.getUri().length()) {
				return -1;
			}
			else {
				return 0;
			}
		}
		// When object1 is not an IconInfo, every pair counts as equal.
		return 0;
	}
}
