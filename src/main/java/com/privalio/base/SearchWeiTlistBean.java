package com.privalio.base;

/**
 * Reply of search/list for searchType "question" (toSearch): one page of square posts, the same
 * shape as the square's own list.
 */
public class SearchWeiTlistBean extends QuestionbrowseListModel {
}
