// Stand-in for B4A's HttpJob library class: only its MultipartFileData type is used (mailcreator attachments).
package com.bralalix.mypixsys;

public class httpjob {
public static class _multipartfiledata {
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
}
}
