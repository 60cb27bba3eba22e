/*
 * Builds messages with mailcreator and compares the text from _tostring with the MIME layout it
 * must have. That layout is header lines only for non-empty address lists, a UTF-8 subject as an
 * encoded word, one body part, and one base64 part per attachment, with a fixed boundary between
 * parts.
 */
package com.bralalix.mypixsys;

import static org.junit.Assert.*;

import anywheresoftware.b4a.keywords.Common;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** mailcreator's MIME text. */
@RunWith(RobolectricTestRunner.class)
public class MailCreatorTest {
	/**
	 * The boundary mailcreator writes: each part opens with -- plus it, and the message ends with
	 * it plus --.
	 */
	private static final String B = "---------------------------1461124740693";
	private mailcreator mc;

	@Before
	public void create() throws Exception {
		AppRun.launch();
		mc = new mailcreator();
		mc._initialize(main.processBA);
		// The subject is expected as an RFC 2047 base64 encoded word over its UTF-8 bytes, and the
		// accented letter checks that non-ASCII survives.
		mc._subject = "Log è pronto";
		mc._body = "Hello";
	}

	@Test
	public void messageWithAttachment() throws Exception {
		mc._tolist.Add("a@x.it");
		mc._tolist.Add("b@y.it");
		mc._bcclist.Add("c@z.it");
		mc._htmlbody = true;
		// 200 is negative as a Java byte, so the decode check covers bytes outside 0..127.
		byte[] data = {1, 2, 3, (byte) 200};
		Files.write(new File(Common.File.getDirInternal(), "log.bin").toPath(), data);
		httpjob._multipartfiledata f = new httpjob._multipartfiledata();
		f.Initialize();
		f.Dir = Common.File.getDirInternal();
		f.FileName = "log.bin";
		f.ContentType = "application/octet-stream";
		mc._attachments.Add(f);
		String s = mc._tostring();
		String subject = Base64.getEncoder().encodeToString("Log è pronto".getBytes(StandardCharsets.UTF_8));
		assertTrue(s.startsWith("Content-Type: multipart/mixed; boundary=\"" + B + "\"\r\nMIME-Version: 1.0\r\nTo: a@x.it, b@y.it\r\nBcc: c@z.it\r\nSubject: =?UTF-8?B?" + subject + "?=\r\n\r\n"));
		// An empty Cc list writes no Cc header.
		assertFalse(s.contains("Cc: "));
		assertTrue(s.contains("--" + B + "\r\nContent-Type: text/html; charset=\"UTF-8\"\r\nContent-Transfer-Encoding: 7bit\r\n\r\nHello\r\n"));
		String part = s.substring(s.indexOf("Content-Disposition"));
		assertTrue(part.startsWith("Content-Disposition: attachment; filename=\"log.bin\"\r\nContent-Transfer-Encoding: base64\r\nContent-Type: application/octet-stream\r\n\r\n"));
		// Takes the text after the part's blank line up to the next boundary and strips
		// whitespace, so line breaks inside the base64 body do not matter.
		String b64 = part.split("\r\n\r\n")[1].split("\r\n--")[0].replaceAll("\\s", "");
		assertArrayEquals(data, Base64.getDecoder().decode(b64));
		assertTrue(s.endsWith("--" + B + "--"));
	}

	@Test
	public void plainBodyWithoutAttachments() throws Exception {
		mc._cclist.Add("cc@x.it");
		String s = mc._tostring();
		assertFalse(s.contains("To: "));
		assertTrue(s.contains("\r\nCc: cc@x.it\r\n"));
		// With _htmlbody false the body is text/plain, and with no attachments it is the last part
		// before the closing boundary.
		assertTrue(s.endsWith("Content-Type: text/plain; charset=\"UTF-8\"\r\nContent-Transfer-Encoding: 7bit\r\n\r\nHello\r\n--" + B + "--"));
		assertFalse(s.contains("attachment"));
	}
}
