/*
 * Loads a WILL package, a zip archive, into a new WillDocument made by the factory. read first
 * unpacks every archive entry into the document's working folder. It then parses
 * [Content_Types].xml and the root relationships file, and walks the root relationships to load
 * core and extended properties, paints and sections by relationship type. Each section also needs
 * its own .rels file, whose entries become child relationships used while parsing the section and
 * linking views to their target groups. Entry names and relationship targets are both checked to
 * resolve inside the working folder.
 */
package com.renreria.ink.willformat;

import com.renreria.ink.utils.Logger;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * read uses willFile when it is set and otherwise inputStream; each constructor sets only one of
 * them.
 */
public class WILLReader {

	private static final Logger logger = new Logger(WILLReader.class);

	private WillDocumentFactory factory;
	private File willFile;
	private InputStream inputStream;

	public WILLReader(WillDocumentFactory factory, File willFile) {
		this.factory = factory;
		this.willFile = willFile;
	}
	
	public WILLReader(WillDocumentFactory factory, InputStream inputStream) {
		this.factory = factory;
		this.inputStream = inputStream;
	}

	private static File resolvePartFile(File workingFolder, String target) throws IOException,
			WILLFormatException {
		// The target is appended to the canonical folder path as it stands, so a target like
		// /sections/section0.svg under /work gives /work/sections/section0.svg. The canonical
		// result must still lie under the folder, so a target like /../x is rejected.
		String basePath = workingFolder.getCanonicalPath();
		File f = new File(basePath + target);
		if (!f.getCanonicalPath().startsWith(basePath + File.separator)) {
			throw new WILLFormatException("Invalid relationship target: " + target);
		}
		return f;
	}

	private void loadRelsXML(Relationship p, File file) throws ParserConfigurationException,
			SAXException, IOException, WILLFormatException {
		// Every Relationship element anywhere in the file becomes a child of p, built from its Id,
		// Target and Type attributes. init is called before the child is added and release after.
		Document d = XMLUtils.getDOM(file);
		NodeList rels = d.getElementsByTagName("Relationship");
		for (int r = 0; r < rels.getLength(); r++) {
			Node rel = rels.item(r);
			Relationship child = new Relationship(XMLUtils.getAttributeAsString(rel, "Id"),
					XMLUtils.getAttributeAsString(rel, "Target"), XMLUtils.getAttributeAsString(rel,
							"Type"));
			child.init();
			p.addRelationship(child);
			child.release();
		}
	}

	public WillDocument read() throws WILLFormatException, FileNotFoundException {
		boolean isFromFile = false;
		// The document and its working folder come from the factory, and all extracted files go
		// there.
		WillDocument document = factory.newDocument();

		try {

			ZipInputStream zis;

			if(willFile != null){
				zis = new ZipInputStream(new FileInputStream(willFile));
				isFromFile = true;
			} else {
				zis = new ZipInputStream(inputStream);
			}

			try {
			// Clean the working folder.
			FileUtils.deleteRecursive(document.getWorkingFolder(), false);

			// Entries are read in archive order, and each one is extracted to the same relative
			// path under the working folder.
			ZipEntry zipEntry;
			while ((zipEntry = zis.getNextEntry()) != null) {
				File f = new File(document.getWorkingFolder() + File.separator + zipEntry.getName());
				// Reject entries that would be extracted outside the working folder.
				String workingFolderPath = document.getWorkingFolder().getCanonicalPath() + File.separator;
				// Comparing canonical paths rejects names that climb out through .. or otherwise
				// resolve elsewhere, before any file is created.
				if (!f.getCanonicalPath().startsWith(workingFolderPath)) {
					throw new WILLFormatException("Invalid zip entry: " + zipEntry.getName());
				}
				if (zipEntry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// Parent folders are created for file entries whose directory entries are absent
				// or come later in the archive.
				if (f.getParentFile() != null && !f.getParentFile().exists()) {
					f.getParentFile().mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(new File(document.getWorkingFolder() +
						File.separator + zipEntry.getName()));
				try {
				byte[] buffer = new byte[16384];
				int count;
				// ZipInputStream.read returns -1 at the end of the current entry, so this loop
				// copies exactly one entry's data in 16 KB chunks.
				while ((count = zis.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				} finally {
					fos.close();
				}
			}
			} finally {
				// Only a stream opened here is closed; a caller-supplied InputStream is left open
				// for its owner.
				if(isFromFile){
					zis.close();
				}
			}

			// Content types
			File ctFile = new File(document.getWorkingFolder().getCanonicalPath() + File.separator +
					"[Content_Types].xml");
			// [Content_Types].xml must sit in the archive root; its parsed types are passed to the
			// root relationship.
			ContentTypes2 ct = ContentTypes2.parse(ctFile);

			// Resolve global relationships
			File rootRelsFile = new File(document.getWorkingFolder().getCanonicalPath() +
					Format.ROOT_RELS_FILE);

			Relationship rootRels = new Relationship(ct);
			loadRelsXML(rootRels, rootRelsFile);

			// Traverse to the relationships and resolve the targets.
			for (Relationship rel : rootRels.getRelationships()) {
				if ("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties".equals(rel.type)) {
					CoreProperties p = CoreProperties.createFromFile(resolvePartFile(document
							.getWorkingFolder(), rel.target));
					document.setCoreProperties(p);
				} else if ("http://schemas.willfileformat.org/2015/relationships/extended-properties".equals(rel.type)) {
					ExtendedProperties p = ExtendedProperties.createFromFile(resolvePartFile(document
							.getWorkingFolder(), rel.target));
					document.setExtendedProperties(p);
				} else if ("http://schemas.willfileformat.org/2015/relationships/section".equals(rel.type)) {
					// Create and parse the section document.
					File sectionFile = resolvePartFile(document.getWorkingFolder(), rel.target);
					// A missing section file or missing section .rels file fails the whole read.
					if (!sectionFile.exists()) {
						throw new WILLFormatException("Section file not found.");
					}
					// Load the relationships of the section.
					File sectionRelFile = new File(sectionFile.getParentFile().getCanonicalPath() +
							File.separator + "_rels" + File.separator + sectionFile
							.getName() + ".rels");
					if (!sectionRelFile.exists()) {
						throw new WILLFormatException("Section rels file not found.");
					} else {
						loadRelsXML(rel, sectionRelFile);
					}
					// Section relationships are loaded before the section is parsed, so
					// relationship ids inside it, such as the background image's, can be resolved.
					Section s = document.createSection(XMLUtils.getDOM(sectionFile), rel
							.getRelationships());
					rel.attachPart(s);
					// Resolve target ids of views.
					for (BaseNode n : s.findChildren(8)) {
						View v = (View) n;
						// Only an id that matches exactly one node is resolved. Zero or several
						// matches leave viewTarget null, and a single match that is not type 2,
						// the Group code, fails the read.
						ArrayList<BaseNode> resolved = s.findChildrenById(v.viewTargetId);
						if (resolved.size() == 1) {
							BaseNode targetNode = resolved.get(0);
							// Currently we support only the group element to be a direct
							// view target.
							if (targetNode.getType() == 2) {
								v.viewTarget = (Group) targetNode;
							} else {
								throw new WILLFormatException("The only currently supported view "
										+ "target is the group element.");
							}
						}
					}
					document.addSection(s);
				} else if ("http://schemas.willfileformat.org/2015/relationships/style/paints".equals(rel.type)) {
					File sectionFile = resolvePartFile(document.getWorkingFolder(), rel.target);
					// The paints part is accepted only when its file name maps to the WILL_PAINTS
					// content type.
					if (ContentType.getContentTypeByFileName(sectionFile.getCanonicalPath()) == ContentType.WILL_PAINTS) {
						document.setBrushes(sectionFile);
					} else {
						throw new WILLFormatException("Invalid paints file. The expected content " + "type couldn't be resolved from its filename: " + sectionFile.getCanonicalPath());
					}
				}
			}

		} catch (FileNotFoundException fex) {
			// FileNotFoundException is rethrown unchanged, as the throws clause declares. Other
			// IO, parser, SAX and XML errors are wrapped in WILLFormatException.
			throw fex;
		} catch (IOException e) {
			throw new WILLFormatException(e);
		} catch (ParserConfigurationException e) {
			throw new WILLFormatException(e);
		} catch (SAXException e) {
			throw new WILLFormatException(e);
		} catch (XMLParseException e) {
			throw new WILLFormatException(e);
		}
		return document;
	}

}
