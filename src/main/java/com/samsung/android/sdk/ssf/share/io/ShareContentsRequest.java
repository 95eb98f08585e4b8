package com.samsung.android.sdk.ssf.share.io;

import java.util.ArrayList;
import java.util.List;

public class ShareContentsRequest {
	public List<PhoneNumber> to_list;
	public String type;
	public ArrayList<ContentForShare> contents = new ArrayList<ContentForShare>();;
	public String description;	
	public String to_multi;		
	public int share_type = 0;
	public String contents_total_to_upload;
	public String duration_time;
    
	
	public ShareContentsRequest() {};
	
	public ShareContentsRequest(List<PhoneNumber> toList, String type, ArrayList<ContentForShare> contents, String description, String toMulti, int sharetype, String duration_time){
		if ( sharetype == 0){ // Onn-way share
			if ( toList == null &&  toMulti == null ){
				throw new IllegalArgumentException(" one of toList and toMulti(Groupid) is not null in OnnWayShare ");
			}
			
			if ( toList != null &&  toMulti != null ){
				throw new IllegalArgumentException(" can not have value both of toList and toMulti(Groupid) ");
			}
		}else if (sharetype == 2){ // Folder share
			if ( toMulti == null) {
				throw new IllegalArgumentException(" toMulti(groupid) cannot be null or empty in FolderShare");
			}
			
			if ( toList != null){
				throw new IllegalArgumentException(" toList have to be null or empty in FolderShare");
			}
			
		}else if (sharetype == 3){ // Cloud share
			if (duration_time == null){
				throw new IllegalArgumentException(" cannot be null or empty in CloudShare");
			}
			if ( toList != null){
				throw new IllegalArgumentException(" toList have to be null or empty in CloutShare");
			}
			
		}else {
			throw new IllegalArgumentException(" sharetype have to be defined( 0 - 3 ) this is "+sharetype );
		}
		
		if (toList != null && (toList.size() < 1 || toList.size() > 100)) {
			throw new IllegalArgumentException("Max receiver number is 100");
		}
		
		if (contents == null || contents.size() == 0) {
			throw new IllegalArgumentException("Contents is null or empty list");
		}		
		
		this.to_list = toList;
		this.type = type;
		this.contents = contents;
		this.description = description;
		this.to_multi = toMulti;
		this.share_type = sharetype;
		this.duration_time = duration_time;
	}
}


//to_list : PhoneNumber list	(optional)	Phone numbers to which the file will be shared.
//								-  Maximum 100 entries
//								-  Cannot exist with “To_multi”
//type : string		Content type
//contents : ContentForShare list 	(mandatory)
//						-  Contents data sets
//description : string (optional)
//to_multi : string  (conditional)	Multi recipient group ID
//								-  Cannot exist with “To_list”
//								-  Mandatory in folder share
//share_type : int  	(optional)	Type of share 
//								-  0 : Onn-way share (default), 2 : Folder share, 3 : Cloud share
//duration_time : string  (conditional)
//								-  Mandatory in cloud share
//contents_total_to_upload : string (conditional)
