package com.brivelin.laimaemployee.model;

/**
 * Employee info reply of finishEditInfo. The app only checks that the body parses; nothing is read.
 */
public class YgInfo {
}
