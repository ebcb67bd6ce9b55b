/*
 * Swing window that renumbers files in a typed directory so their names start with a three-digit
 * sequence. Pressing the execute button collects the files whose name has an underscore after the
 * first character and sorts those names. It then replaces each name's text before the first
 * underscore with a number based on its sorted position, and logs every outcome to the read-only
 * text area. The clear button only empties that log.
 */
package com.calnelia.tools;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 有时需要重新将SQL文件名统一修改，以符合执行规范
 */
public class ReNameSQLFileName extends JFrame implements ActionListener{
	private static final long serialVersionUID = 5457283083655371312L;
	
	private JLabel label=null;
	private JTextField textField=null;
	private JButton button_confirm=null;
	private JButton button_clear=null;
	private JTextArea textArea=null;
	private JScrollPane scrollPane=null;
	
	/**
	 * Construction alone shows the window, because initialize ends with setVisible(true); main
	 * relies on this.
	 */
	public ReNameSQLFileName(){
		super();
		this.setTitle("修改SQL文件名,以使顺序规范");
		this.setSize(800,500);
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		initialize();
	}
	
	private void initialize(){
		// With a null layout, every component needs the explicit setBounds calls below or it will
		// not appear.
		this.getContentPane().setLayout(null);
		
		label=new JLabel("路径",JLabel.RIGHT);
		textField=new JTextField();
		button_confirm=new JButton("执行");
		button_clear=new JButton("清除");
		textArea=new JTextArea();
		scrollPane=new JScrollPane(textArea);
		
		button_confirm.addActionListener(this);
		button_clear.addActionListener(this);
		
		textArea.setBackground(new Color(240,240,240));
		textArea.setEditable(false);
		
		label.setBounds(5,5,60,20);
		textField.setBounds(65,5,535,20);
		button_confirm.setBounds(600,5,70,20);
		button_clear.setBounds(675,5,70,20);
		scrollPane.setBounds(5,30,700,400);
		
		this.getContentPane().add(label);
		this.getContentPane().add(textField);
		this.getContentPane().add(button_confirm);
		this.getContentPane().add(button_clear);
		this.getContentPane().add(scrollPane);
		
		this.setVisible(true);
	}
	
	public static void main(String []args){
		new ReNameSQLFileName();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both buttons share this listener, so the event source decides which action runs.
		if(e.getSource()==button_confirm){
			onConfirm();
		}else if(e.getSource()==button_clear){
			textArea.setText("");
		}
	}

	private void onConfirm(){
		this.textArea.setText("");
		String path=textField.getText();
		if(path!=null&&!path.trim().equals("")){
			File fileDir=new File(path);
			if(!fileDir.exists()||!fileDir.isDirectory()){
				JOptionPane.showMessageDialog(this,"路径不存在或者不是一个目录!!");
				return;
			}
			File []childFiles=fileDir.listFiles();
			if(childFiles==null){
				JOptionPane.showMessageDialog(this,"目录无法读取!!");
				return;
			}
			ArrayList<String> sqlFileNameList=new ArrayList<String>();
			for(int i=0;i<childFiles.length;i++){
				// indexOf greater than 0 skips directories, names without an underscore and names
				// that begin with one.
				if(childFiles[i].isFile()&&childFiles[i].getName().indexOf("_")>0){
					sqlFileNameList.add(childFiles[i].getName());
				}
			}
			String []stmpFiles=sqlFileNameList.toArray(new String[0]);
			// Sorting uses plain String order, so "10_a.sql" comes before "2_b.sql"; this order
			// fixes the new numbers.
			Arrays.sort(stmpFiles);//按名排下顺序 
			boolean bfound=false;
			for(int i=0;i<stmpFiles.length;i++){
				// Keeps everything after the first underscore, e.g. "7_create.sql" becomes
				// "create.sql".
				String str_endsql=stmpFiles[i].substring(stmpFiles[i].indexOf("_")+1,stmpFiles[i].length());
				//三位序号前缀, 如 001, 002
				String str_no=(1001+i)+"";
				// Adding 1001 pads the index to three digits: i=0 gives "1001", whose
				// substring(1,4) is "001", producing "001_create.sql".
				String str_name=str_no.substring(1,4)+"_"+str_endsql;
				if(!stmpFiles[i].equals(str_name)){
					File oldFile=new File(fileDir+File.separator+stmpFiles[i]);
					File newFile=new File(fileDir+File.separator+str_name);
					// A name that is already taken is not overwritten: the file keeps its name.
					if(!newFile.exists()&&oldFile.renameTo(newFile)){
						textArea.append("修改,原来的文件名=["+stmpFiles[i]+"],修改后的文件名=["+str_name+"]\r\n");
					}else{
						textArea.append("修改失败,原来的文件名=["+stmpFiles[i]+"],修改后的文件名=["+str_name+"]\r\n");
					}
					// Failed renames also set bfound, so the closing message appears only when
					// every name already matched.
					bfound=true;
				}else{
					textArea.append("不修改,文件名=["+stmpFiles[i]+"]\r\n");
				}				
			}
			if(!bfound){
				textArea.append("没有发现需要处理的记录!");
			}
		}else{
			JOptionPane.showMessageDialog(this,"必须定义路径!!");
		}
	}
	
}
