/*
 * Pairs a font's display name for the text dialog with its file path under assets.
 */
package unnamed;

public class FontItem {

	public String name;
	public String fileName;

	public FontItem(String name, String fileName) {
		this.name = name;
		this.fileName = fileName;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}
}
