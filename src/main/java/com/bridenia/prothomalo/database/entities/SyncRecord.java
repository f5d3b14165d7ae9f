/*
 * Plain mutable holder for a count, a Long timestamp and seven text fields, with getters and
 * setters and no checks or equality methods.
 */
package com.bridenia.prothomalo.database.entities;

public final class SyncRecord {
  /**
   * Neither constructor sets it, so it stays 0 until setCount is called.
   */
  private int count;
  private Long timestamp;
  private String name;
  private String title;
  private String summary;
  private String url;
  private String imageUrl;
  private String status;
  private String message;

  /**
   * Starts timestamp at 0L rather than null. The text fields start null.
   */
  public SyncRecord() {
    timestamp = 0L;
  }

  public final int getCount(){
    return this.count;
  }

  public final String getTitle(){
    return this.title;
  }

  public final Long getTimestamp(){
    return this.timestamp;
  }

  public final String getName(){
    return this.name;
  }

  public final String getSummary(){
    return this.summary;
  }

  public final String getStatus(){
    return this.status;
  }

  public final String getMessage(){
    return this.message;
  }

  public final String getUrl(){
    return this.url;
  }

  public final String getImageUrl(){
    return this.imageUrl;
  }

  public final void setCount(int count){
    this.count = count;
  }

  public final void setTitle(String title){
    this.title = title;
  }

  /**
   * Accepts null, which replaces the 0L default.
   */
  public final void setTimestamp(Long timestamp){
    this.timestamp = timestamp;
  }

  public final void setName(String name){
    this.name = name;
  }

  public final void setSummary(String summary){
    this.summary = summary;
  }

  public final void setStatus(String status){
    this.status = status;
  }

  public final void setMessage(String message){
    this.message = message;
  }

  public final void setUrl(String url){
    this.url = url;
  }

  public final void setImageUrl(String imageUrl){
    this.imageUrl = imageUrl;
  }

  /**
   * Calls this() first but then overwrites timestamp with the argument, so passing null leaves it
   * null rather than 0L. count stays 0.
   */
  public SyncRecord(Long timestamp, String name, String title, String summary, String url, String imageUrl, String status, String message){
    this();
    this.timestamp = timestamp;
    this.name = name;
    this.title = title;
    this.summary = summary;
    this.url = url;
    this.imageUrl = imageUrl;
    this.status = status;
    this.message = message;
  }
}
