/*
 * Tests a Swing tool that renumbers the ".sql" files in a directory. Each test builds files in a
 * temporary folder, types the folder path into the window's text field, clicks its buttons and
 * then checks the files on disk and the log text area. A fresh window is built before each test
 * and disposed after it.
 */
package com.calnelia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReNameSQLFileNameTest {
	@Rule
	public TemporaryFolder folder=new TemporaryFolder();

	private ReNameSQLFileName window;

	@Before
	public void open(){
		// A new window for each test keeps log text from one test out of the next.
		window=new ReNameSQLFileName();
	}

	@After
	public void close(){
		window.dispose();
	}

	@Test
	public void executeRenumbersSqlFilesInNameOrder() throws Exception{
		// Names sort as strings, so "10_alter.sql" comes before "1_create.sql" and is expected to
		// become "002_alter.sql"; "readme.txt" and "_draft.sql" must keep their names.
		File dir=folderWith("1_create.sql","2_insert.sql","10_alter.sql","001_init.sql","readme.txt","_draft.sql");
		find(window.getContentPane(),JTextField.class,null).setText(dir.getPath());
		find(window.getContentPane(),JButton.class,"执行").doClick();

		assertEquals(Arrays.asList("001_init.sql","002_alter.sql","003_create.sql","004_insert.sql","_draft.sql","readme.txt"),names(dir));
		assertTrue(log().contains("原来的文件名=[10_alter.sql],修改后的文件名=[002_alter.sql]"));

		// A second run over names that are already numbered is expected to log that there is
		// nothing to process.
		find(window.getContentPane(),JButton.class,"执行").doClick();
		assertTrue(log().endsWith("没有发现需要处理的记录!"));

		// "000_init.sql" would be renamed to "001_init.sql", which already exists, so the rename
		// should fail and the file should keep its name.
		new File(dir,"000_init.sql").createNewFile();
		find(window.getContentPane(),JButton.class,"执行").doClick();
		assertTrue(log().contains("修改失败,原来的文件名=[000_init.sql],修改后的文件名=[001_init.sql]"));
		assertTrue(names(dir).contains("000_init.sql"));
	}

	@Test
	public void clearEmptiesTheLog() throws Exception{
		find(window.getContentPane(),JTextField.class,null).setText(folderWith("1_a.sql").getPath());
		find(window.getContentPane(),JButton.class,"执行").doClick();
		assertTrue(log().length()>0);

		find(window.getContentPane(),JButton.class,"清除").doClick();
		assertEquals("",log());
	}

	@Test
	public void pathThatIsAFileShowsMessageAndRenamesNothing() throws Exception{
		File dir=folderWith("1_a.sql");
		find(window.getContentPane(),JTextField.class,null).setText(new File(dir,"1_a.sql").getPath());
		// The click is queued on the event thread so that the modal dialog it opens does not block
		// this thread, which polls for the dialog below.
		SwingUtilities.invokeLater(()->find(window.getContentPane(),JButton.class,"执行").doClick());

		JDialog dialog=null;
		// Polls up to 100 times at 50 ms each, about five seconds in all.
		for(int i=0;i<100&&dialog==null;i++){
			Thread.sleep(50);
			for(Window w:Window.getWindows()){
				if(w instanceof JDialog&&w.isShowing()){
					dialog=(JDialog)w;
				}
			}
		}
		assertEquals("路径不存在或者不是一个目录!!",find(dialog,JOptionPane.class,null).getMessage());
		dialog.dispose();
		assertEquals(Arrays.asList("1_a.sql"),names(dir));
	}

	private File folderWith(String... names) throws Exception{
		File dir=folder.newFolder();
		for(String name:names){
			new File(dir,name).createNewFile();
		}
		return dir;
	}

	private static java.util.List<String> names(File dir){
		String []names=dir.list();
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	private String log(){
		return find(window.getContentPane(),JTextArea.class,null).getText();
	}

	private static <T extends Component> T find(Container parent,Class<T> type,String text){
		for(Component c:parent.getComponents()){
			// The cast to JButton runs only when text is given, so callers pass text only when
			// searching for buttons.
			if(type.isInstance(c)&&(text==null||text.equals(((JButton)c).getText()))){
				return type.cast(c);
			}
			// Depth-first search; returns the first match, or null if none is found.
			if(c instanceof Container){
				T found=find((Container)c,type,text);
				if(found!=null){
					return found;
				}
			}
		}
		return null;
	}
}
