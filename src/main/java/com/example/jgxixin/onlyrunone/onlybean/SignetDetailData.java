/*
 * Holds one page of a paged listing: the page counters plus a list of ElementsBean records, each a
 * flat set of fields about one signet, its model, customer, category, source and owner. Every
 * member is a plain getter or setter on a private field, so the object only carries values, and
 * callers may set them in any order. The counters and the list are set separately, so nothing
 * ensures that totalElements matches the list size or that currentPage lies within totalPages.
 */
package com.example.jgxixin.onlyrunone.onlybean;

import java.util.List;

public class SignetDetailData {

    /**
     * Number of this page as the caller sets it; this class does not fix whether numbering starts
     * at zero or one, and the value reads 0 until set.
     */
    private int currentPage;
    /**
     * Count of pages in the whole listing; it reads 0 both before it is set and when the listing
     * is empty, so those two cases look the same from here.
     */
    private int totalPages;
    /**
     * Count of records across all pages, not just the ones in elements; totalPages is not derived
     * from it, and no page size is stored that would allow that.
     */
    private int totalElements;
    /**
     * Records of this page only; null until setElements is called, so callers must check for null
     * before iterating.
     */
    private List<ElementsBean> elements;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object.
     */
    public List<ElementsBean> getElements() {
        return elements;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here; null is accepted.
     */
    public void setElements(List<ElementsBean> elements) {
        this.elements = elements;
    }

    /**
     * One record of the page; because the class is static it can be created without a
     * SignetDetailData instance. Numeric codes such as signetType, signetStatus, signetCategory or
     * sourceType sit beside a matching Desc string, and the two are set independently, so nothing
     * keeps a code and its text in agreement.
     */
    public static class ElementsBean {

        private String signetId;
        private String signetName;
        private String signetAlias;
        /**
         * Numeric code whose text form is held in signetTypeDesc; it defaults to 0 when never set,
         * which cannot be told apart from a real code of 0.
         */
        private int signetType;
        private String signetTypeDesc;
        private int signetStatus;
        private String signetStatusDesc;
        private String serialNo;
        private String chipNumber;
        /**
         * Production date kept as text; no format is parsed or enforced here, so any parsing is
         * left to the caller.
         */
        private String productDate;
        private String customerId;
        private String customerName;
        private int signetModelType;
        private String signetModelTypeDesc;
        private int signetModelStatus;
        private String signetModelStatusDesc;
        private String signetModelName;
        /**
         * signetModelIcon and signetModelOriginalIcon are two independent strings; setting one
         * does not change the other, and either may be null.
         */
        private String signetModelIcon;
        private String signetModelOriginalIcon;
        /**
         * Head, center and foot content plus the identifier below are four separate strings;
         * nothing joins them or requires all of them to be present.
         */
        private String signetModelContentHead;
        private String signetModelContentCenter;
        private String signetModelContentFoot;
        private String signetModelContentIdentifier;
        /**
         * Kept as text like productDate, with no time format checked.
         */
        private String signetModelModeTime;
        private String signatureNo;
        private int signetCategory;
        private String signetCategoryDesc;
        private int sourceType;
        private String sourceTypeDesc;
        private int signetOwnerType;
        private String signetOwnerTypeDesc;
        /**
         * Stored next to sourceType, but this class ties neither field to the other, so an id may
         * be present with any source code or none.
         */
        private String signetSourceId;

        public String getSignetId() {
            return signetId;
        }

        public void setSignetId(String signetId) {
            this.signetId = signetId;
        }

        public String getSignetName() {
            return signetName;
        }

        public void setSignetName(String signetName) {
            this.signetName = signetName;
        }

        public String getSignetAlias() {
            return signetAlias;
        }

        public void setSignetAlias(String signetAlias) {
            this.signetAlias = signetAlias;
        }

        public int getSignetType() {
            return signetType;
        }

        /**
         * Accepts any int, including negatives; the matching text in signetTypeDesc is not updated
         * by this call.
         */
        public void setSignetType(int signetType) {
            this.signetType = signetType;
        }

        public String getSignetTypeDesc() {
            return signetTypeDesc;
        }

        public void setSignetTypeDesc(String signetTypeDesc) {
            this.signetTypeDesc = signetTypeDesc;
        }

        public int getSignetStatus() {
            return signetStatus;
        }

        public void setSignetStatus(int signetStatus) {
            this.signetStatus = signetStatus;
        }

        public String getSignetStatusDesc() {
            return signetStatusDesc;
        }

        public void setSignetStatusDesc(String signetStatusDesc) {
            this.signetStatusDesc = signetStatusDesc;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getChipNumber() {
            return chipNumber;
        }

        public void setChipNumber(String chipNumber) {
            this.chipNumber = chipNumber;
        }

        public String getProductDate() {
            return productDate;
        }

        public void setProductDate(String productDate) {
            this.productDate = productDate;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public int getSignetModelType() {
            return signetModelType;
        }

        public void setSignetModelType(int signetModelType) {
            this.signetModelType = signetModelType;
        }

        public String getSignetModelTypeDesc() {
            return signetModelTypeDesc;
        }

        public void setSignetModelTypeDesc(String signetModelTypeDesc) {
            this.signetModelTypeDesc = signetModelTypeDesc;
        }

        public int getSignetModelStatus() {
            return signetModelStatus;
        }

        public void setSignetModelStatus(int signetModelStatus) {
            this.signetModelStatus = signetModelStatus;
        }

        public String getSignetModelStatusDesc() {
            return signetModelStatusDesc;
        }

        public void setSignetModelStatusDesc(String signetModelStatusDesc) {
            this.signetModelStatusDesc = signetModelStatusDesc;
        }

        public String getSignetModelName() {
            return signetModelName;
        }

        public void setSignetModelName(String signetModelName) {
            this.signetModelName = signetModelName;
        }

        public String getSignetModelIcon() {
            return signetModelIcon;
        }

        public void setSignetModelIcon(String signetModelIcon) {
            this.signetModelIcon = signetModelIcon;
        }

        public String getSignetModelOriginalIcon() {
            return signetModelOriginalIcon;
        }

        public void setSignetModelOriginalIcon(String signetModelOriginalIcon) {
            this.signetModelOriginalIcon = signetModelOriginalIcon;
        }

        public String getSignetModelContentHead() {
            return signetModelContentHead;
        }

        public void setSignetModelContentHead(String signetModelContentHead) {
            this.signetModelContentHead = signetModelContentHead;
        }

        public String getSignetModelContentCenter() {
            return signetModelContentCenter;
        }

        public void setSignetModelContentCenter(String signetModelContentCenter) {
            this.signetModelContentCenter = signetModelContentCenter;
        }

        public String getSignetModelContentFoot() {
            return signetModelContentFoot;
        }

        public void setSignetModelContentFoot(String signetModelContentFoot) {
            this.signetModelContentFoot = signetModelContentFoot;
        }

        public String getSignetModelContentIdentifier() {
            return signetModelContentIdentifier;
        }

        public void setSignetModelContentIdentifier(String signetModelContentIdentifier) {
            this.signetModelContentIdentifier = signetModelContentIdentifier;
        }

        public String getSignetModelModeTime() {
            return signetModelModeTime;
        }

        public void setSignetModelModeTime(String signetModelModeTime) {
            this.signetModelModeTime = signetModelModeTime;
        }

        public String getSignatureNo() {
            return signatureNo;
        }

        public void setSignatureNo(String signatureNo) {
            this.signatureNo = signatureNo;
        }

        public int getSignetCategory() {
            return signetCategory;
        }

        public void setSignetCategory(int signetCategory) {
            this.signetCategory = signetCategory;
        }

        public String getSignetCategoryDesc() {
            return signetCategoryDesc;
        }

        public void setSignetCategoryDesc(String signetCategoryDesc) {
            this.signetCategoryDesc = signetCategoryDesc;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getSourceTypeDesc() {
            return sourceTypeDesc;
        }

        public void setSourceTypeDesc(String sourceTypeDesc) {
            this.sourceTypeDesc = sourceTypeDesc;
        }

        public int getSignetOwnerType() {
            return signetOwnerType;
        }

        public void setSignetOwnerType(int signetOwnerType) {
            this.signetOwnerType = signetOwnerType;
        }

        public String getSignetOwnerTypeDesc() {
            return signetOwnerTypeDesc;
        }

        public void setSignetOwnerTypeDesc(String signetOwnerTypeDesc) {
            this.signetOwnerTypeDesc = signetOwnerTypeDesc;
        }

        public String getSignetSourceId() {
            return signetSourceId;
        }

        public void setSignetSourceId(String signetSourceId) {
            this.signetSourceId = signetSourceId;
        }
    }
}
