package com.privalio.myself.bean;

import java.math.BigDecimal;

/**
 * Reply of account/myaccount (getTakeMoneyData): the therapist account. status 1 = usable; any
 * other value = frozen. Amounts in yuan with at most two decimals.
 */
public class TakeMoeyDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AccountBean account;

        public AccountBean getAccount() {
            return account;
        }

        public static class AccountBean {
            private String id;
            private BigDecimal totalIncome;
            private BigDecimal amount;
            private int status;

            public String getId() {
                return id;
            }

            public BigDecimal getTotalIncome() {
                return totalIncome;
            }

            public BigDecimal getAmount() {
                return amount;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
